/*
 * Looks up the ToolbarManager from the Koin scope of a component when invoked, acting as a
 * deferred initializer so nothing is resolved until the toolbar is first needed.
 */
package com.zensavel.legacy.notification;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;
import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import app.presentation.ToolbarManager;

public final class ToolbarControllerProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Whether each lookup returns a shared or a new instance depends on how ToolbarManager is
        // declared in Koin; the lazy wrapping this call keeps whichever comes back first.
        return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(ToolbarManager.class), qualifier, parameters);
    }

    public ToolbarControllerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
