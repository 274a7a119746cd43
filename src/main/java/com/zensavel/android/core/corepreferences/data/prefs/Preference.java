/*
 * Base for settings entries: holds an immutable key, title resource id and required user tier,
 * plus one mutable value of type T that stays null until setValue is called.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Preference<T> {
    private final String key;
    private final int requiredUserTier;
    private final int titleId;
    private T value;

    public final String getKey() {
        return this.key;
    }

    public final int getRequiredUserTier() {
        return this.requiredUserTier;
    }

    public final int getTitleId() {
        return this.titleId;
    }

    public final T getValue() {
        return this.value;
    }

    public final void setValue(T t) {
        this.value = t;
    }

    /**
     * Public entry point for subclasses; the marker argument is ignored and the private
     * constructor does the assignments.
     */
    public Preference(String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, i, i2);
    }

    private Preference(String str, @StringRes int i, int i2) {
        this.key = str;
        this.titleId = i;
        this.requiredUserTier = i2;
    }
}
