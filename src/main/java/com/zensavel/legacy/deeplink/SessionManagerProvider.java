/*
 * Supplies the AppInitializer that DeepLinkLifecycleObserver exposes as its session manager. It
 * acts as a lazy initializer, so the lookup runs only on first access. invoke fetches it from the
 * Koin scope of the captured component, using the stored qualifier and parameter supplier; both
 * are null at its one construction site, so the unqualified definition is returned.
 */
package com.zensavel.legacy.deeplink;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import startup.AppInitializer;

/**
 * Lazily resolves the session manager from the dependency container.
 */
public final class SessionManagerProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public SessionManagerProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(AppInitializer.class), this.qualifier, this.parameters);
    }
}
