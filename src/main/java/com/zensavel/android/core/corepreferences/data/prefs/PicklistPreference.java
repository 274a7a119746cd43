/*
 * Choice preference that maps option keys to display labels and starts with its default key as the
 * value. getLabel resolves the current value to a label, matching keys without regard to case,
 * falling back to the default's label, and throwing when neither is found. The enabled flag is
 * mutable, and a callback is kept for the disabled state.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.text.StringsKt;

public final class PicklistPreference extends Preference<String> implements Serializable {
    private final String defaultValue;
    private final Function0<Unit> disabledAction;
    private boolean enabled;
    private final Map<String, String> keysToLabels;

    public final String getDefaultValue() {
        return this.defaultValue;
    }

    public final Map<String, String> getKeysToLabels() {
        return this.keysToLabels;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final Function0<Unit> getDisabledAction() {
        return this.disabledAction;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    // Applies the default arguments selected by the bit mask.
    public PicklistPreference(String str, @StringRes int i, Map map, String str2, int i2, boolean z, Function0 function0, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits pick defaults: 16 sets tier -1, 32 sets enabled to true, and 64 uses the
        // shared no-op disabled action. Mask 112 applies all three.
        this(str, i, map, str2, (i3 & 16) != 0 ? -1 : i2, (i3 & 32) != 0 ? true : z, (i3 & 64) != 0 ? DefaultDisabledAction.INSTANCE : function0);
    }

    public PicklistPreference(String key, @StringRes int title, Map<String, String> keysToLabels, String defaultValue, int requiredUserTier, boolean enabled, Function0<Unit> disabledAction) {
        super(key, title, requiredUserTier, null);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(keysToLabels, "keysToLabels");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(disabledAction, "disabledAction");
        this.keysToLabels = keysToLabels;
        this.defaultValue = defaultValue;
        this.enabled = enabled;
        this.disabledAction = disabledAction;
        // Seeds the value with the default so getLabel has a key from the start.
        setValue(defaultValue);
    }

    public final String getLabel() {
        String value = getValue();
        if (value != null) {
            return getLabel(value);
        }
        // Reached only after the value is cleared with setValue(null).
        return null;
    }

    private final String getLabel(String key) {
        for (Map.Entry<String, String> entry : this.keysToLabels.entrySet()) {
            // Case-insensitive scan over every entry: with keys {"hd"="High"}, value "HD" returns
            // "High".
            if (StringsKt.equals(entry.getKey(), key, true)) {
                return entry.getValue();
            }
        }
        // Plain map lookup, so the default must match a key's exact case; otherwise the exception
        // below is thrown.
        String str = this.keysToLabels.get(this.defaultValue);
        if (str != null) {
            return str;
        }
        throw new IllegalArgumentException("Unknown option key: " + key + " and could not find default " + this.defaultValue);
    }
}
