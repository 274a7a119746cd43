package com.zensavel.app.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import jo.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.NotificationsViewModel;

import wn.b_2;

/**
 * Zero-argument function handed to a lazy. invoke passes owner, qualifier, the
 * NotificationsViewModel class and parameters to b_2.a. TabIconLifecycleObserver passes null for
 * both qualifier and parameters.
 */
public final class NotificationsViewModelProvider extends Lambda implements Function0 {

    final ViewModelStoreOwner owner;
    final a_2 qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        return b_2.a(
            this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(NotificationsViewModel.class), this.parameters);
    }

    public NotificationsViewModelProvider(final ViewModelStoreOwner owner,
                                          final a_2 qualifier,
                                          final Function0 parameters)
    {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
