package com.zensavel.legacy.notification;

import android.content.ComponentCallbacks;


import ik.a_2;

import jk.h0_2;
import jk.t_2;

/**
 * Looks up Analytics by class through the given callbacks, passing qualifier and parameters
 * unchanged. NotificationsFragment supplies null for both of them.
 */
public final class AnalyticsProvider extends t_2 implements a_2 {
    final ComponentCallbacks callbacks;
    final jo.a_2 qualifier;
    final a_2 parameters;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        jo.a_2 qualifier = this.qualifier;
        a_2 parameters = this.parameters;
        return rn.a_2.a(componentCallbacks).h(h0_2.b(analytics2.AnalyticsProvider.class), qualifier, parameters);
    }

    public AnalyticsProvider(ComponentCallbacks componentCallbacks, jo.a_2 qualifier, a_2 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
