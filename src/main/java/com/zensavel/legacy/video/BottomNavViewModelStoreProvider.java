/*
 * Hands out the host activity's ViewModelStore, so the BottomNavigationViewModel is shared with
 * the activity and is not owned by LiveFragment.
 */
package com.zensavel.legacy.video;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BottomNavViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;
    public BottomNavViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // This throws when it is called while the fragment is detached.
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
