/*
 * Resolves the CastStateViewModel from the owner's ViewModelStore through Koin, so the instance
 * lives as long as that store rather than being rebuilt on each call.
 */
package com.zensavel.legacy.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import castui.CastStateViewModel;
import android.content.ComponentCallbacks;
import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;

/**
 * Gets CastStateViewModel for the given store owner through Koin. LoginActivity passes itself as the
 * owner, a null qualifier, and parameters from its ScopeProvider.
 */
public final class LoginActivity$StateViewModelProvider extends Lambda implements Function0 {
    /**
     * Must also be a ComponentCallbacks, such as an activity: invoke casts it to find the Koin
     * scope, and any other owner throws ClassCastException.
     */
    final ViewModelStoreOwner $this_viewModel;
    final Function0 $parameters;
    final Qualifier $qualifier;

    public LoginActivity$StateViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, Qualifier qualifier, Function0 function0) {
        super(0);
        this.$this_viewModel = viewModelStoreOwner;
        this.$qualifier = qualifier;
        this.$parameters = function0;
    }

    @Override // ik.Function0
    public final ViewModel invoke() {
        ViewModelStoreOwner owner = this.$this_viewModel;
        // The key argument is null and the creation extras are empty; the view model's inputs come
        // only from the qualifier and the parameters supplier.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(CastStateViewModel.class), owner.getViewModelStore(), null,
                CreationExtras.Empty.INSTANCE, this.$qualifier, AndroidKoinScopeExtKt.getKoinScope((ComponentCallbacks) owner), this.$parameters);
    }
}
