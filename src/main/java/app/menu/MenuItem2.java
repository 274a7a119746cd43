/*
 * A serializable menu entry whose label is either literal text or a string resource id, plus a
 * sort order, an optional icon resource, an enabled flag and a callback to run on selection. The
 * public constructors set exactly one label source, and resolveLabel turns it into display text
 * through a Context. The constructors taking a defaults mask replace flagged parameters with
 * fallback values, then delegate to the matching full constructor.
 */
package app.menu;

import android.content.Context;

import java.io.Serializable;

import app.resourceids.MenuOrders;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItem2 implements Serializable {
    private final Integer labelRes;
    private final String label;
    private final int order;
    private final Integer iconRes;
    private final boolean enabled;
    private final Function0 optionSelected;

    public final Integer getIconRes() {
        return this.iconRes;
    }

    /**
     * Prefers the literal label; otherwise it loads the resource through the context. Throws
     * IllegalStateException when neither was set.
     */
    public final String resolveLabel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String resolvedLabel = this.label;
        if (resolvedLabel == null) {
            Integer labelRes = this.labelRes;
            if (labelRes == null) {
                throw new IllegalStateException("Invalid use of label, must have either string or res id");
            }
            resolvedLabel = context.getString(labelRes);
            Intrinsics.checkNotNullExpressionValue(resolvedLabel, "context.getString(labelRes)");
        }
        return resolvedLabel;
    }

    public final int getOrder() {
        return this.order;
    }

    public final Function0 getOptionSelected() {
        return this.optionSelected;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    private MenuItem2(Integer labelRes, String label, int order, Integer iconRes, boolean enabled, Function0 optionSelected) {
        this.labelRes = labelRes;
        this.label = label;
        this.order = order;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.optionSelected = optionSelected;
    }

    /**
     * Bits in defaultsMask pick fallbacks: 2 uses MenuOrders.defaultOrder, 4 a null icon, 8
     * disabled, 16 DefaultCallback. Bit 1 is not checked, so label is always taken as passed. For
     * example, mask 6 resets order and icon but keeps enabled and the callback.
     */
    public MenuItem2(String label, int order, Integer iconRes, boolean enabled, Function0 optionSelected, int defaultsMask, DefaultConstructorMarker marker) {
        this(label, (defaultsMask & 2) != 0 ? MenuOrders.defaultOrder : order, (defaultsMask & 4) != 0 ? null : iconRes, (defaultsMask & 8) != 0 ? false : enabled, (defaultsMask & 16) != 0 ? DefaultCallback.instance : optionSelected);
    }

    public MenuItem2(String label,
                     int order,
                     Integer iconRes,
                     boolean enabled,
                     Function0 optionSelected) {
        this((Integer) null, label, order, iconRes, enabled, optionSelected);
        // These null checks run after delegation because this(...) must come first; a null label
        // or callback still throws before the object is handed back.
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(optionSelected, "optionSelected");
    }

    /**
     * Uses the same mask scheme as the text-label variant, except that bit 16 falls back to
     * DefaultAction.
     */
    public MenuItem2(int labelRes, int order, Integer iconRes, boolean enabled, Function0 optionSelected, int defaultsMask, DefaultConstructorMarker marker) {
        this(labelRes, (defaultsMask & 2) != 0 ? MenuOrders.defaultOrder : order, (defaultsMask & 4) != 0 ? null : iconRes, (defaultsMask & 8) != 0 ? false : enabled, (defaultsMask & 16) != 0 ? DefaultAction.instance : optionSelected);
    }

    public MenuItem2(int labelRes, int order, Integer iconRes, boolean enabled, Function0 optionSelected) {
        this(Integer.valueOf(labelRes), null, order, iconRes, enabled, optionSelected);
        Intrinsics.checkNotNullParameter(optionSelected, "optionSelected");
    }
}
