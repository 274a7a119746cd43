package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ik.a_2;

import jk.t_2;

/**
 * Despite the name, this gives the activity's default factory. It throws from requireActivity when
 * the fragment is not attached.
 */
public final class OwnerViewModelFactoryProvider extends t_2 implements a_2 {
    final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }

    public OwnerViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
