package app.color;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import app.ui4.ThemeAttrs;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

/**
 * Adjusts a color by blending it toward the theme's light color, by an amount that grows with depth.
 * An optional overlay color with a fixed alpha is composited on top.
 */
public class ColorContrastAdjuster {

    // Fixed alpha of 2% converted to 0-255 range (0.02 * 255 = 5.1 -> 5)
    private static final int FIXED_ALPHA = (int) Math.round(2 * 255 / 100.0);

    private final float density;
    private final int lightColor;
    private final int overlayColor;
    private final int backgroundColor;
    private final boolean enabled;

    /**
     * Missing theme attributes give a disabled adjuster with all colors 0.
     */
    public ColorContrastAdjuster(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, ThemeAttrs.contrastEnabled, false),
                MaterialColors.getColor(context, ThemeAttrs.lightColor, 0),
                MaterialColors.getColor(context, ThemeAttrs.overlayColor, 0),
                MaterialColors.getColor(context, ThemeAttrs.backgroundColor, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ColorContrastAdjuster(boolean enabled,
                                 int lightColor, int overlayColor,
                                 int backgroundColor, float density) {
        this.enabled = enabled;
        this.lightColor = lightColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.density = density;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Calculates the alpha value for blending based on the input depth.
     *
     * @param depth The input depth.
     * @return The calculated alpha value (0.0 to 1.0).
     */
    public float calculateAlpha(float depth) {
        float effectiveDepth = depth;

        // Formula: alpha = (4.5 * ln(1 + depth / density) + 2) / 100, capped at 1
        if (density <= 0 || effectiveDepth <= 0) {
            // Zero or negative density or depth means no blending, and this also keeps the
            // division below from dividing by zero.
            return 0f;
        }

        double scaledDepth = effectiveDepth / density;
        // Example: a depth equal to density gives ln 2 * 4.5 + 2 = 5.12, so alpha is 0.0512. Any
        // positive depth yields at least 0.02.
        float rawAlpha = (float) Math.log1p(scaledDepth) * 4.5f + 2.0f;
        return Math.min(rawAlpha / 100.0f, 1.0f);
    }

    /**
     * Blends the input color toward the light color and overlays a fixed alpha color if overlayColor is not 0.
     *
     * @param inputColor  The color to be adjusted.
     * @param depth The view's depth.
     * @return The color with adjusted contrast. (preserve input color alpha)
     */
    public int blendColor(int inputColor, float depth) {
        float alpha = calculateAlpha(depth);
        int inputAlpha = Color.alpha(inputColor);
        // Alpha is stripped so the blend works on opaque RGB. The input's own alpha is put back at
        // the end.
        inputColor = Color.rgb(Color.red(inputColor), Color.green(inputColor), Color.blue(inputColor));

        // Blend inputColor toward lightColor based on alpha
        int blendedColor = MaterialColors.layer(inputColor, lightColor, alpha);
        // Only a fully transparent black overlayColor (0, also the theme default) disables the
        // overlay. An opaque black still applies.
        if (alpha > 0 && overlayColor != 0) {
            // Apply a constant overlay color with a fixed alpha
            int overlayWithAlpha = Color.rgb(Color.red(overlayColor), Color.green(overlayColor), Color.blue(overlayColor));
            // FIXED_ALPHA is 5 of 255, so the overlay only tints slightly.
            overlayWithAlpha = Color.argb(FIXED_ALPHA, Color.red(overlayWithAlpha), Color.green(overlayWithAlpha), Color.blue(overlayWithAlpha));
            blendedColor = MaterialColors.layer(blendedColor, overlayWithAlpha);
        }
        blendedColor = Color.argb(inputAlpha, Color.red(blendedColor), Color.green(blendedColor), Color.blue(blendedColor));
        return blendedColor;
    }

    /**
     * Applies the contrast adjustment only if enabled and the given color matches backgroundColor.
     *
     * @param color      The color to potentially adjust.
     * @param listPosition   The depth used for the adjustment.
     * @return The color with adjusted contrast if condition met, otherwise the original color.
     */
    public int applyIfEnabled(int color, float listPosition) {
        if (!enabled) return color;
        if (matchesBackground(color)) {
            return blendColor(color, listPosition);
        }
        return color;
    }

    private boolean matchesBackground(int color) {
        // Forcing alpha to 255 lets translucent variants match, but only if backgroundColor itself
        // is opaque.
        int alphaIgnoredColor = ColorUtils.setAlphaComponent(color, 255);
        return alphaIgnoredColor == backgroundColor;
    }

    public int getAdjustedBackground(float listPosition) {
        // Returns backgroundColor unchanged when disabled or when backgroundColor's alpha is not
        // 255.
        return applyIfEnabled(backgroundColor, listPosition);
    }
}
