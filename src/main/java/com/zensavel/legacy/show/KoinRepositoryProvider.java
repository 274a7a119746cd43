package com.zensavel.legacy.show;

import android.content.ComponentCallbacks;

import app.presentation.ToolbarManager;

import ik.Function0;

import jk.Lambda;
import jk.Reflection;

import jo.Qualifier;

/**
 * Looks up a ToolbarManager for the given callbacks, passing the qualifier and function through
 * unchanged. ShowFragment evaluates it once through its lazy.
 */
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
        return rn.a_2.a(componentCallbacks).h(Reflection.b(ToolbarManager.class), qualifier, function);
    }
}
