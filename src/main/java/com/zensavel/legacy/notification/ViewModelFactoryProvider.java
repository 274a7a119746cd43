package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ik.a_2;

import jk.t_2;

/**
 * Returns the activity's default ViewModel factory. requireActivity throws if the fragment is not
 * attached when this runs.
 */
public final class ViewModelFactoryProvider extends t_2 implements a_2 {
    final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
