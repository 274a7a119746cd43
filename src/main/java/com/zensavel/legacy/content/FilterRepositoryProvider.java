/*
 * A zero-argument function that looks up an AnalyticsProvider from the component's Koin instance,
 * with an optional qualifier and parameters. UrlFilterFragment resolves it lazily and builds its
 * ChromecastCoordinator from the result.
 */
package com.zensavel.legacy.content;

import android.content.ComponentCallbacks;

import analytics2.AnalyticsProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class FilterRepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks componentCallbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.componentCallbacks;
        // Koin.get resolves from the root scope. ToolbarProvider differs here: it asks the
        // component's own Android scope.
        return ComponentCallbackExtKt.getKoin(componentCallbacks).get(Reflection.getOrCreateKotlinClass(AnalyticsProvider.class), this.qualifier, this.parameters);
    }

    public FilterRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

}
