/*
 * Turns the fragment producer into a ViewModelStoreOwner by casting its result;
 * DeleteAccountFragment wraps it in an unsynchronized lazy, so the producer runs on first read and
 * its result is cached.
 */
package com.zensavel.android.feature.account.delete.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerProvider extends Lambda implements Function0 {
    final Function0<? extends Fragment> $ownerProducer;

    public ViewModelOwnerProvider(Function0<? extends Fragment> function0) {
        super(0);
        this.$ownerProducer = function0;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.$ownerProducer.invoke();
    }
}
