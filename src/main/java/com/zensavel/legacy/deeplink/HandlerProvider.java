/*
 * Supplies the Android Handler that the deep-link callbacks use to queue navigation. It acts as a
 * lazy initializer, so invoke runs only on the lazy's first access. invoke fetches the Handler
 * from the Koin scope of the captured component, using the stored qualifier and parameter
 * supplier; DeepLinkLifecycleObserver passes null for both.
 */
package com.zensavel.legacy.deeplink;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import android.content.ComponentCallbacks;
import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Lazily resolves the Handler from the dependency container.
 */
public final class HandlerProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public HandlerProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(Handler.class), this.qualifier, this.parameters);
    }
}
