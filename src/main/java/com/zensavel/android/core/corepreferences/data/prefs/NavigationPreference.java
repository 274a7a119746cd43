/*
 * Value-less preference entry that holds a title and a callback to run, with an optional required
 * user tier.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class NavigationPreference extends Preference<Unit> {
    private final Function0<Unit> action;

    public final Function0<Unit> getAction() {
        return this.action;
    }

    // Applies the default arguments selected by the bit mask.
    public NavigationPreference(String str, @StringRes int i, Function0 function0, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 marks requiredUserTier as omitted and substitutes -1; with mask 0 the passed value
        // is kept.
        this(str, i, function0, (i3 & 8) != 0 ? -1 : i2);
    }

    public NavigationPreference(String key, @StringRes int title, Function0<Unit> action) {
        // Mask 8 makes the 0 argument irrelevant, so the tier becomes -1.
        this(key, title, action, 0, 8, null);
    }

    public NavigationPreference(String key, @StringRes int title, Function0<Unit> action, int requiredUserTier) {
        super(key, title, requiredUserTier, null);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }
}
