package com.zensavel.legacy.content;

import android.content.ComponentCallbacks;

import analytics2.AnalyticsProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves an AnalyticsProvider for the given component with the stored qualifier and parameters.
 * Every invoke resolves again, so UrlFilterFragment wraps it in a lazy.
 */
public final class FilterRepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks componentCallbacks;
    final jo.a_2 qualifier;
    final Function0 parameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.componentCallbacks;
        return rn.a_2.a(componentCallbacks).h(Reflection.b(AnalyticsProvider.class), this.qualifier, this.parameters);
    }

    public FilterRepositoryProvider(ComponentCallbacks componentCallbacks, jo.a_2 qualifier, Function0 parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

}
