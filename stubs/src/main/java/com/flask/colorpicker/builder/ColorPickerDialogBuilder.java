// Stand-in for QuadFlask's colour picker (com.flask.colorpicker, served only from JitPack): the
// builder's members the app calls. The dialog shows a row of colour swatches (the initial colour
// first); a tap selects one and the positive button hands it to the listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class ColorPickerDialogBuilder {
    /** The swatches besides the initial colour. */
    private static final int[] PALETTE = {
            Color.rgb(201, 55, 63), Color.rgb(230, 126, 45), Color.rgb(230, 200, 45), Color.rgb(76, 175, 80),
            Color.rgb(45, 160, 160), Color.rgb(45, 120, 230), Color.rgb(120, 80, 200), Color.rgb(200, 80, 160)
    };

    private final AlertDialog.Builder builder;
    private final Context context;
    private int selectedColor = Color.WHITE;
    private final List<View> swatches = new ArrayList<>();

    private ColorPickerDialogBuilder(Context context, int theme) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context, theme);
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        this.selectedColor = color;
        return this;
    }

    /** This picker has no lightness or alpha sliders. */
    public ColorPickerDialogBuilder noSliders() {
        return this;
    }

    public ColorPickerDialogBuilder setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, selectedColor, colors()));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        // The Cast library's picker shows a colour wheel, but this stub shows only the initial
        // colour and eight fixed swatches, so the colour handed to the listener is always one of
        // these.
        for (Integer color : colors()) {
            View swatch = new View(context);
            swatch.setTag(color);
            swatch.setBackground(swatchOf(color, color == selectedColor));
            swatch.setOnClickListener(this::select);
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
            swatches.add(swatch);
        }
        builder.setView(row);
        return builder.create();
    }

    private void select(View swatch) {
        selectedColor = (Integer) swatch.getTag();
        for (View each : swatches) {
            int color = (Integer) each.getTag();
            each.setBackground(swatchOf(color, each == swatch));
        }
    }

    private Integer[] colors() {
        Integer[] all = new Integer[PALETTE.length + 1];
        all[0] = selectedColor;
        for (int i = 0; i < PALETTE.length; i++) {
            all[i + 1] = PALETTE[i];
        }
        return all;
    }

    /** A filled square; the selected one gets a white border. */
    private static GradientDrawable swatchOf(int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (selected) {
            drawable.setStroke(6, Color.WHITE);
        }
        return drawable;
    }
}
