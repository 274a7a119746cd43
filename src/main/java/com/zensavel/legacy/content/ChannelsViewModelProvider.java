package com.zensavel.legacy.content;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.ChannelViewModel;

/**
 * Looks up a ChannelViewModel through the given owner, qualifier and parameters. UrlFilterFragment
 * passes itself and null for the other two, and calls this once through a lazy.
 */
public final class ChannelsViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final jo.a_2 qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner viewModelStoreOwner = this.owner;
        jo.a_2 qualifier = this.qualifier;
        Function0 function0 = this.parameters;
        return wn.b_2.a(viewModelStoreOwner, qualifier, Reflection.b(ChannelViewModel.class), function0);
    }

    public ChannelsViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, jo.a_2 qualifier, Function0 function0) {
        super(0);
        this.owner = viewModelStoreOwner;
        this.qualifier = qualifier;
        this.parameters = function0;
    }

}
