/*
 * Returns the host activity's ViewModelStore. A view model created with this store belongs to the
 * activity, so it outlives this fragment's view and can be shared with other fragments of that
 * activity.
 */
package com.zensavel.legacy.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingViewModelStoreProvider extends Lambda implements Function0 {

    final Fragment fragment;
    public BillingViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    @Override
    public final ViewModelStore invoke() {

        ViewModelStore vmstore = this.fragment.requireActivity().getViewModelStore();
        return vmstore;
    }
}
