/*
 * Text preference whose editable flag can change after construction and which keeps a callback
 * taking a String; the user tier defaults to -1 when omitted.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class StringPreference extends Preference<String> {

    private final Function1<String, Unit> action;
    private boolean editable;

    public final boolean getEditable() {
        return this.editable;
    }

    public final void setEditable(boolean z) {
        this.editable = z;
    }

    public final Function1<String, Unit> getAction() {
        return this.action;
    }

    // Applies the default arguments selected by the bit mask.
    public StringPreference(String str, int i, boolean z, Function1 function1, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 16 marks the fifth argument, requiredUserTier, as omitted: mask 16 yields -1, and
        // mask 0 keeps i2.
        this(str, i, z, function1, (i3 & 16) != 0 ? -1 : i2);
    }

    public StringPreference(String key, @StringRes int title, boolean editable, Function1<String, Unit> action) {
        // Mask 16 makes the 0 argument irrelevant, so the tier ends up -1.
        this(key, title, editable, action, 0, 16, null);
    }

    public StringPreference(String key, @StringRes int title, boolean editable, Function1<String, Unit> action, int requiredUserTier) {
        super(key, title, requiredUserTier, null);
        Intrinsics.checkNotNullParameter(key, "key");
        // Key and action are checked for null only after super has stored the key. Editable needs
        // no check because it is a primitive.
        Intrinsics.checkNotNullParameter(action, "action");
        this.editable = editable;
        this.action = action;
    }
}
