/*
 * Section heading preference that holds only a key and a title resource; its user tier is always
 * -1.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import androidx.annotation.StringRes;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class HeaderPreference extends Preference<Unit> {

    public HeaderPreference(String key, @StringRes int i) {
        super(key, i, -1, null);
        Intrinsics.checkNotNullParameter(key, "key");
    }
}
