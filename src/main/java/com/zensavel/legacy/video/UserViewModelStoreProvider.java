/*
 * Returns the host activity's ViewModelStore, so LiveFragment shares its UserViewModel with the
 * activity and does not own it.
 */
package com.zensavel.legacy.video;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        // This throws when it is called while the fragment is detached.
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public UserViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
