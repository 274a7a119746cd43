/*
 * Resolves an AppInitializer from the Koin scope of the given component, passing the stored
 * qualifier and parameter function through. SettingsActivity wraps it in a synchronized lazy, so
 * the lookup runs once, on first access.
 */
package com.zensavel.legacy.prefs.ui;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import startup.AppInitializer;

public final class PrefsResolver extends Lambda implements Function0 {

    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        Qualifier requestedQualifier = qualifier;
        Function0 requestedParameters = parameters;
        // Resolution happens on every invoke; only the surrounding lazy keeps the result.
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(AppInitializer.class), requestedQualifier, requestedParameters);
    }


    public PrefsResolver(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
