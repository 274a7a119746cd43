/*
 * Produces the LiveShowScheduleViewModel on first use of a Lazy by calling Koin's
 * resolveViewModel, with the owner's ViewModelStore as the cache and Koin's global root scope as
 * the source of definitions.
 */
package com.zensavel.app.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.LiveShowScheduleViewModel;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;

/**
 * Zero-argument function handed to a lazy. invoke passes owner, qualifier, the
 * LiveShowScheduleViewModel class and parameters to Koin's resolveViewModel. TabIconLifecycleObserver passes null
 * for both qualifier and parameters.
 */
public final class ScheduleViewModelProvider extends Lambda implements Function0 {

    /**
     * Only read inside invoke; holding the owner keeps it reachable for as long as this function
     * object is.
     */
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        // With no key and empty CreationExtras, the store entry is found by the view model class
        // alone.
        return GetViewModelKt.resolveViewModel(
            Reflection.getOrCreateKotlinClass(LiveShowScheduleViewModel.class), this.owner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, this.qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), this.parameters);
    }

    public ScheduleViewModelProvider(final ViewModelStoreOwner owner,
                                     final Qualifier qualifier,
                                     final Function0 parameters)
    {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
