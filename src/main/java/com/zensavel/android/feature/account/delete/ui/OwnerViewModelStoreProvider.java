/*
 * Returns the ViewModelStore of the lazily resolved owner; since that owner is
 * DeleteAccountFragment, the delete view model lives in the fragment's own store, not the
 * activity's.
 */
package com.zensavel.android.feature.account.delete.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy $owner$delegate;

    public OwnerViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.$owner$delegate = lazy;
    }

    @Override
    public final ViewModelStore invoke() {
        return (((ViewModelStoreOwner) this.$owner$delegate.getValue()).getViewModelStore());
    }
}
