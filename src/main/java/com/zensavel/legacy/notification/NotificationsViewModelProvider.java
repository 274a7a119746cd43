package com.zensavel.legacy.notification;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import ik.a_2;

import jk.h0_2;
import jk.t_2;

import viewmodels.NotificationsViewModel;

/**
 * Takes a store owner rather than the activity. NotificationsFragment passes itself, unlike the
 * feed and bottom navigation view models, which use the activity's store.
 */
public final class NotificationsViewModelProvider extends t_2 implements a_2 {
    final ViewModelStoreOwner owner;
    final jo.a_2 qualifier;
    final a_2 parameters;

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner viewModelStoreOwner = this.owner;
        jo.a_2 qualifier = this.qualifier;
        a_2 parameters = this.parameters;
        return wn.b_2.a(viewModelStoreOwner, qualifier, h0_2.b(NotificationsViewModel.class), parameters);
    }

    public NotificationsViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, jo.a_2 qualifier, a_2 parameters) {
        super(0);
        this.owner = viewModelStoreOwner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
