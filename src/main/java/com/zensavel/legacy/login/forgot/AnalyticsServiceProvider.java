/*
 * Resolves an AnalyticsProvider from the Koin scope tied to the given component. invoke looks up
 * that scope on each call and asks it for the class with the stored qualifier and parameters. When
 * they are null, the unqualified definition is used with no parameters. When wrapped in a Lazy,
 * the lookup runs once, on first access.
 */
package com.zensavel.legacy.login.forgot;

import android.content.ComponentCallbacks;

import analytics2.AnalyticsProvider;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class AnalyticsServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;


    public AnalyticsServiceProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The return type is Object, so callers cast the result to AnalyticsProvider.
        return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(AnalyticsProvider.class), this.qualifier, this.parameters);
    }
}
