/*
 * Returns the view model store of the activity hosting a fragment, so view models kept there are
 * shared across that activity and outlive the fragment.
 */
package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws if the fragment is not attached, so this must only be invoked
        // while it is.
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        return viewModelStore;
    }

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
