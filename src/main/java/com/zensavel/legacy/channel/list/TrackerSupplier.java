/*
 * Resolves an AnalyticsProvider from the Koin scope of the given component with an optional
 * qualifier and parameter producer. ChannelListFragment keeps it in a synchronized lazy, so the
 * lookup runs once, on the first getTracker call, including the one made when the cast coordinator
 * is built.
 */
package com.zensavel.legacy.channel.list;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import analytics2.AnalyticsProvider;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import org.koin.core.qualifier.Qualifier;

public final class TrackerSupplier
extends Lambda<Object>
implements Function0<Object> {
    final ComponentCallbacks $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public TrackerSupplier(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.$this_inject;
        Qualifier qualifier = this.$qualifier;
        Function0 parameters = this.$parameters;
        // ChannelListFragment passes null qualifier and parameters, so the unqualified definition
        // is returned.
        return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(AnalyticsProvider.class), qualifier, parameters);
    }
}
