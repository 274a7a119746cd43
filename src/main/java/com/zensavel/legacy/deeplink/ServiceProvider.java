/*
 * Supplies the AnalyticsProvider as a lazy initializer, so the lookup runs only on first access.
 * Unlike the Handler, DeepLinkHandler and AppInitializer providers, invoke resolves through the
 * Koin instance reached from the component rather than the component's scope. It uses the stored
 * qualifier and parameter supplier, which are null where DeepLinkLifecycleObserver creates it.
 */
package com.zensavel.legacy.deeplink;

import android.content.ComponentCallbacks;

import analytics2.AnalyticsProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Lazily resolves the AnalyticsProvider from the dependency container.
 */
public final class ServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public ServiceProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.callbacks).get(Reflection.getOrCreateKotlinClass(AnalyticsProvider.class), this.qualifier, this.parameters);
    }
}
