package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import ik.a_2;

import jk.t_2;

/**
 * Returns the host activity's ViewModelStore, so view models made with it are shared across that
 * activity. It throws if the fragment is not attached.
 */
public final class ActivityViewModelStoreProvider extends t_2 implements a_2 {
    final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        return viewModelStore;
    }

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
