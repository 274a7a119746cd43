/*
 * Resolves a UrlVodViewModel through Koin, scoped to the ViewModelStore of the supplied owner,
 * with empty creation extras and the Koin root scope. ShowFragment passes itself as owner and uses
 * this view model to load the show's bonus features and its first episode by link.
 */
package com.zensavel.legacy.show;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import viewmodels.UrlVodViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;

public final class OwnerUrlVodViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 function;
    public OwnerUrlVodViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 function_0) {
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
        // This object caches nothing itself; reuse comes from the owner's store and from the lazy
        // that wraps this provider in ShowFragment.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(UrlVodViewModel.class), viewModelStoreOwner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), function_0);
    }
}
