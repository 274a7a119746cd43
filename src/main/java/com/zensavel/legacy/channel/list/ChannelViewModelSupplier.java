/*
 * Resolves a ChannelViewModel through Koin against a given owner's ViewModelStore, so repeat
 * lookups for the same owner return the stored instance. ChannelListFragment passes itself as
 * owner, so the model belongs to that fragment, and keeps this in a synchronized lazy.
 */
package com.zensavel.legacy.channel.list;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.ChannelViewModel;

import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;

import org.koin.core.qualifier.Qualifier;

public final class ChannelViewModelSupplier
extends Lambda<ViewModel>
implements Function0<ViewModel> {
    final ViewModelStoreOwner $this_viewModel;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public ChannelViewModelSupplier(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_viewModel = viewModelStoreOwner;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner viewModelStoreOwner = this.$this_viewModel;
        Qualifier qualifier = this.$qualifier;
        Function0 parameters = this.$parameters;
        // The key is null and the extras empty, and definitions come from Koin's root scope rather
        // than a component scope; Fragment.getViewModelStore throws if the fragment is not
        // attached when this first runs.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ChannelViewModel.class), viewModelStoreOwner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), parameters);
    }
}
