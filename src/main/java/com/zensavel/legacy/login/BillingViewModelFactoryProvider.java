/*
 * Returns the host activity's default ViewModelProvider.Factory, so view models requested through
 * it are built by the activity's factory. Calling invoke before the fragment is attached fails in
 * requireActivity.
 */
package com.zensavel.legacy.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingViewModelFactoryProvider extends Lambda implements Function0 {
    final Fragment fragment;
    public BillingViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory vmFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        return vmFactory;
    }

}
