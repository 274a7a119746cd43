package com.zensavel.legacy.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import ph.StateViewModel;

/**
 * Gets StateViewModel for the given store owner through wn.b_2. LoginActivity passes itself as the
 * owner, a null qualifier, and parameters from its ScopeProvider.
 */
public final class LoginActivity$StateViewModelProvider extends Lambda implements Function0 {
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
        return wn.b_2.a(this.$this_viewModel, this.$qualifier, Reflection.getOrCreateKotlinClass(StateViewModel.class), this.$parameters);
    }
}
