/*
 * Builds the BottomNavigationViewModel when invoked, and serves as the initializer of a Kotlin
 * lazy value, so the lookup happens only on first access. invoke asks Koin to resolve the view
 * model into the owner's ViewModelStore, with no key, empty creation extras, the root Koin scope
 * and the stored qualifier and parameter supplier. The instance therefore lives as long as that
 * store rather than as long as this provider.
 */
package com.zensavel.legacy.deeplink;

import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zensavel.android.core.corenavigation.BottomNavigationViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

/**
 * Lazily resolves the BottomNavigationViewModel for the given owner.
 */
public final class BottomNavigationViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    public BottomNavigationViewModelProvider(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(BottomNavigationViewModel.class), this.owner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, this.qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), this.parameters);
    }
}
