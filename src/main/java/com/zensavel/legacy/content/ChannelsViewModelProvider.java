/*
 * A zero-argument function that resolves a ChannelViewModel through Koin in the owner's
 * ViewModelStore each time it is invoked. UrlFilterFragment wraps it in a synchronized lazy, so
 * the lookup happens once on first use.
 */
package com.zensavel.legacy.content;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.ChannelViewModel;
import org.koin.core.qualifier.Qualifier;
import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;

public final class ChannelsViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner viewModelStoreOwner = this.owner;
        Qualifier qualifier = this.qualifier;
        Function0 function0 = this.parameters;
        // The key is always null, the creation extras are always empty and the scope is always
        // Koin's root scope. Only the optional qualifier and the parameter function narrow which
        // definition is built.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ChannelViewModel.class), viewModelStoreOwner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), function0);
    }

    public ChannelsViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 function0) {
        super(0);
        this.owner = viewModelStoreOwner;
        this.qualifier = qualifier;
        this.parameters = function0;
    }

}
