/*
 * Boolean preference that carries an icon, a label for its disabled state and a callback to run;
 * the masked constructor fills in an omitted user tier.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ActionPreference extends Preference<Boolean> {
    private final Function0<Unit> action;
    private final int disabledLabelId;
    private final int enabledIcon;

    public final int getEnabledIcon() {
        return this.enabledIcon;
    }

    public final int getDisabledLabelId() {
        return this.disabledLabelId;
    }

    public final Function0<Unit> getAction() {
        return this.action;
    }

    // Applies the default arguments selected by the bit mask.
    public ActionPreference(String str, @StringRes int i, @DrawableRes int i2, @StringRes int i3, Function0 function0, int i4, int i5, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 32 marks the sixth argument, requiredUserTier, as omitted. A mask of 32 gives -1
        // whatever i4 holds, while a mask of 0 passes i4 through.
        this(str, i, i2, i3, function0, (i5 & 32) != 0 ? -1 : i4);
    }

    public ActionPreference(String key, @StringRes int title, @DrawableRes int enabledIcon, @StringRes int disabledLabel, Function0<Unit> action, int requiredUserTier) {
        // The superclass stores the key before the null checks run, so a null key still fails here
        // with an exception naming key.
        super(key, title, requiredUserTier, null);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(action, "action");
        this.enabledIcon = enabledIcon;
        this.disabledLabelId = disabledLabel;
        this.action = action;
    }
}
