/*
 * Builds the VideosViewModel that the deep-link callback hands to the UpsellCoordinator, and acts
 * as a lazy initializer, so it runs only on first access. invoke asks Koin to resolve the view
 * model into the owner's ViewModelStore, with no key, empty creation extras, the root Koin scope
 * and the stored qualifier and parameters. The result is tied to the lifetime of that store, which
 * is the activity's store where DeepLinkCallbackImpl creates this provider.
 */
package com.zensavel.legacy.deeplink;

import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import viewmodels.VideosViewModel;

/**
 * Lazily resolves the VideosViewModel for the given owner.
 */
public final class TabsViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    public TabsViewModelProvider(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(VideosViewModel.class), this.owner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, this.qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), this.parameters);
    }
}
