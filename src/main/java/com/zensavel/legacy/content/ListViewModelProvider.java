package com.zensavel.legacy.content;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.WatchlistViewModel;

import wn.b_2;

/**
 * Builds the WatchlistViewModel for a lazy delegate. It runs only on the delegate's first
 * getValue(), with the owner, qualifier and parameters passed here; the fragment passes null for
 * both of the last two.
 */
public final class ListViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final jo.a_2 qualifier;
    final Function0 parameters;

    public ListViewModelProvider(ViewModelStoreOwner owner, jo.a_2 qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModel invoke() {
        ViewModelStoreOwner viewModelStoreOwner = this.owner;
        jo.a_2 qualifier = this.qualifier;
        Function0 function0 = this.parameters;
        return b_2.a(viewModelStoreOwner, qualifier, Reflection.getOrCreateKotlinClass(WatchlistViewModel.class), function0);
    }
}
