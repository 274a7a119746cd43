/*
 * Supplies the CreationExtras used when a fragment's view model is created in its host activity's
 * store. invoke uses the extras from the given producer when there is one and it returns non-null.
 * Otherwise it falls back to the activity's default creation extras.
 */
package com.zensavel.legacy.login;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BillingViewModelCreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Fragment fragment;

    public BillingViewModelCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }
    @Override
    public final CreationExtras invoke() {
        CreationExtras result;
        Function0 producer = this.extrasProducer;
        if (producer != null && (result = (CreationExtras) producer.invoke()) != null) {
            return result;
        }
        // requireActivity throws if the fragment is not attached, so invoke must only run after
        // attach.
        result = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        return result;
    }
}
