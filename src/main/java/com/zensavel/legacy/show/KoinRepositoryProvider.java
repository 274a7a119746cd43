/*
 * Fetches the ToolbarManager from the Koin scope of the given component when invoked, serving as
 * the initializer of a lazy property. ShowFragment exposes the result both as its detail
 * repository and as its toolbar controller.
 */
package com.zensavel.legacy.show;

import android.content.ComponentCallbacks;

import app.presentation.ToolbarManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class KoinRepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 function;
    public KoinRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 function_0) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.function = function_0;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        // Nothing is cached here: the lazy wrapper in ShowFragment ensures the lookup runs once.
        // The untyped result is cast by the caller.
        return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(ToolbarManager.class), qualifier, function);
    }
}
