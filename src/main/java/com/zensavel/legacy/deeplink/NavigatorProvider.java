/*
 * Supplies the DeepLinkHandler that routes notifications and links. It acts as a lazy initializer,
 * so the lookup runs only on first access. invoke fetches the handler from the Koin scope of the
 * captured component, using the stored qualifier and parameter supplier; DeepLinkLifecycleObserver
 * passes null for both, which selects the unqualified definition.
 */
package com.zensavel.legacy.deeplink;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import android.content.ComponentCallbacks;

import ad.player.DeepLinkHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Lazily resolves the DeepLinkHandler from the dependency container.
 */
public final class NavigatorProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public NavigatorProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(DeepLinkHandler.class), this.qualifier, this.parameters);
    }
}
