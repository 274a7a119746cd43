/*
 * A zero-argument function that fetches a ToolbarManager from the Koin scope attached to the given
 * component, with an optional qualifier and parameters. UrlFilterFragment resolves it lazily and
 * destroys the toolbar through it in onDestroyView.
 */
package com.zensavel.legacy.content;

import android.content.ComponentCallbacks;

import app.presentation.ToolbarManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ToolbarProvider extends Lambda implements Function0 {
    final ComponentCallbacks componentCallbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.componentCallbacks;
        // This asks the component's Android Koin scope, not the root scope that the view-model and
        // analytics providers use.
        return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(ToolbarManager.class), this.qualifier, this.parameters);
    }

    public ToolbarProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
