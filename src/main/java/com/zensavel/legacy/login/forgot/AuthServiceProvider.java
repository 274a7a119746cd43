/*
 * Resolves the ApiEndpoints instance from the Koin scope tied to the given component. invoke looks
 * up that scope on each call and requests the class with the stored qualifier and parameters. When
 * they are null, the unqualified definition is used with no parameters. A Lazy wrapping it
 * resolves once, on first access.
 */
package com.zensavel.legacy.login.forgot;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.network.endpoints.ApiEndpoints;

import org.koin.core.qualifier.Qualifier;

public final class AuthServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public AuthServiceProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        // The result is returned as Object, so callers cast it to ApiEndpoints.
        return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(ApiEndpoints.class), this.qualifier, this.parameters);
    }
}
