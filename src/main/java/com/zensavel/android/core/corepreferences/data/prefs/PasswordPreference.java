/*
 * String-valued preference with a title and a callback; the optional user tier defaults to -1
 * through the masked constructor.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PasswordPreference extends Preference<String> {
    private final Function0<Unit> action;

    public final Function0<Unit> getAction() {
        return this.action;
    }

    // Applies the default arguments selected by the bit mask.
    public PasswordPreference(String str, @StringRes int i, Function0 function0, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 flags the fourth argument as omitted: mask 8 yields tier -1, and mask 0 keeps i2.
        this(str, i, function0, (i3 & 8) != 0 ? -1 : i2);
    }

    public PasswordPreference(String key, @StringRes int titleId, Function0<Unit> action) {
        // Mask 8 makes the 0 argument irrelevant, so the tier ends up -1.
        this(key, titleId, action, 0, 8, null);
    }

    public PasswordPreference(String key, @StringRes int titleId, Function0<Unit> action, int requiredUserTier) {
        super(key, titleId, requiredUserTier, null);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }
}
