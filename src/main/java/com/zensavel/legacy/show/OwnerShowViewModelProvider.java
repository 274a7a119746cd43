package com.zensavel.legacy.show;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import ik.Function0;

import jk.Lambda;
import jk.Reflection;

import jo.Qualifier;
import viewmodels.WatchlistViewModel;

/**
 * Requests a WatchlistViewModel for the given store owner, passing the qualifier and function
 * through unchanged. ShowFragment passes itself and reads the result through getShowViewModel.
 */
public final class OwnerShowViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 function;
    public OwnerShowViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 function_0) {
        super(0);
        this.owner = viewModelStoreOwner;
        this.qualifier = qualifier;
        this.function = function_0;
    }

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner viewModelStoreOwner = this.owner;
        Qualifier qualifier = this.qualifier;
        Function0 function_0 = this.function;
        return wn.b_2.a(viewModelStoreOwner, qualifier, Reflection.b(WatchlistViewModel.class), function_0);
    }
}
