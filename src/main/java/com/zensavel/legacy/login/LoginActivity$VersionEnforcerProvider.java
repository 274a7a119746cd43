package com.zensavel.legacy.login;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import app.presentation.VersionEnforcer;

/**
 * Looks up VersionEnforcer in Koin for the given component, with the stored qualifier and
 * parameters. LoginActivity passes null for both and reads the result once through a lazy.
 */
public final class LoginActivity$VersionEnforcerProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_inject;
    final Function0 $parameters;
    final Qualifier $qualifier;

    public LoginActivity$VersionEnforcerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override // ik.Function0
    public final Object invoke() {
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(this.$this_inject).get(Reflection.getOrCreateKotlinClass(VersionEnforcer.class), this.$qualifier, this.$parameters);
    }
}
