/*
 * Resolves a NotificationsViewModel through Koin into the view model store of the given owner, so
 * a repeated resolution against the same store hands back the instance already kept there instead
 * of a new one.
 */
package com.zensavel.legacy.notification;

import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.java.KoinJavaComponent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import viewmodels.NotificationsViewModel;

public final class NotificationsViewModelProvider extends Lambda implements Function0 {
    /**
     * The owner decides the lifetime: the fragment passes itself, so the view model lives as long
     * as that fragment's store.
     */
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner viewModelStoreOwner = this.owner;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // Uses no key, empty creation extras and the root scope of the global Koin instance.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(NotificationsViewModel.class), viewModelStoreOwner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), parameters);
    }

    public NotificationsViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = viewModelStoreOwner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
