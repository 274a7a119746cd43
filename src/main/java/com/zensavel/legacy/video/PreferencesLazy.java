/*
 * Resolves Preferences from the Koin container that the given component reaches, and acts as the
 * initializer of a lazy property in LiveFragment.
 */
package com.zensavel.legacy.video;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import preferences.Preferences;
import org.koin.core.qualifier.Qualifier;

public final class PreferencesLazy extends Lambda implements Function0 {
    final ComponentCallbacks componentCallbacks;
    final Qualifier qualifier;
    final Function0 parameters;
    public PreferencesLazy(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The stored qualifier and parameters go to the lookup unchanged. LiveFragment passes null
        // for both, which asks for the unqualified definition.
        return ComponentCallbackExtKt.getKoin(this.componentCallbacks).get(Reflection.getOrCreateKotlinClass(Preferences.class), this.qualifier, this.parameters);
    }
}
