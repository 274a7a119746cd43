/*
 * Untitled footer entry in a preference list: title and user tier are both fixed at -1, and only
 * the key is given.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class FooterPreference extends Preference<Unit> {

    public FooterPreference(String key) {
        super(key, -1, -1, null);
        Intrinsics.checkNotNullParameter(key, "key");
    }
}
