/*
 * Integer-valued preference tied to a username that can be replaced after construction. Unlike
 * key, username is not null-checked.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPreference extends Preference<Integer> {

    private String username;

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String str) {
        this.username = str;
    }

    // Applies the default arguments selected by the bit mask.
    public ColorPreference(String str, int i, String str2, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 flags the fourth argument, requiredUserTier, as omitted and replaces it with -1.
        this(str, i, str2, (i3 & 8) != 0 ? -1 : i2);
    }

    public ColorPreference(String key, @StringRes int titleId, String username) {
        // Mask 8 makes the 0 argument irrelevant, so the tier ends up -1.
        this(key, titleId, username, 0, 8, null);
    }

    public ColorPreference(String key, @StringRes int titleId, String username, int requiredUserTier) {
        super(key, titleId, requiredUserTier, null);
        Intrinsics.checkNotNullParameter(key, "key");
        this.username = username;
    }
}
