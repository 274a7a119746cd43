/*
 * Resolves the AppInitializer from the Koin scope of the given component, passing on the stored
 * qualifier and parameter supplier.
 */
package com.zensavel.legacy.login;

import android.content.ComponentCallbacks;

import startup.AppInitializer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class LoginActivity$ConfigProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_inject;
    final Function0 $parameters;
    final Qualifier $qualifier;

    public LoginActivity$ConfigProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 function0) {
        // The Lambda base is told that this function takes zero arguments.
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override // ik.Function0
    public final Object invoke() {
        // Every invoke does a fresh lookup; LoginActivity wraps this in a synchronized lazy, so it
        // runs once per activity.
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(this.$this_inject).get(Reflection.getOrCreateKotlinClass(AppInitializer.class), this.$qualifier, this.$parameters);
    }
}
