/*
 * A zero-argument function that resolves a GenresViewModel through Koin in the owner's
 * ViewModelStore each time it runs. UrlFilterFragment keeps it behind a synchronized lazy, so the
 * view model is fetched once.
 */
package com.zensavel.legacy.content;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.GenresViewModel;
import org.koin.core.qualifier.Qualifier;
import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;

public final class GenresViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner vmOwner = this.owner;
        // The null key, the empty creation extras and the root scope are fixed here. The qualifier
        // and the parameter function given to the constructor are the only inputs that vary.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(GenresViewModel.class), vmOwner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, this.qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), this.parameters);
    }

    public GenresViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = viewModelStoreOwner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

}
