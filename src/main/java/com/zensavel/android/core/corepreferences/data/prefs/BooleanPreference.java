/*
 * On/off preference whose label can differ when it is off; the shorter constructors reach the full
 * one through a bit mask of omitted arguments.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanPreference extends Preference<Boolean> {
    private final int disabledId;

    public final int getDisabledId() {
        return this.disabledId;
    }

    // Applies the default arguments selected by the bit mask.
    public BooleanPreference(String str, int i, int i2, int i3, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 makes disabledId reuse the enabled label id, and bit 8 sets requiredUserTier to
        // -1.
        this(str, i, (i4 & 4) != 0 ? i : i2, (i4 & 8) != 0 ? -1 : i3);
    }

    public BooleanPreference(String key, @StringRes int enabledId) {
        // Mask 12 is 4 plus 8: for enabledId 7 this yields disabledId 7 and tier -1.
        this(key, enabledId, 0, 0, 12, null);
    }

    public BooleanPreference(String key, @StringRes int enabledId, @StringRes int disabledId) {
        this(key, enabledId, disabledId, 0, 8, null);
    }

    public BooleanPreference(String key, @StringRes int enabledId, @StringRes int disabledId, int requiredUserTier) {
        super(key, enabledId, requiredUserTier, null);
        Intrinsics.checkNotNullParameter(key, "key");
        this.disabledId = disabledId;
    }
}
