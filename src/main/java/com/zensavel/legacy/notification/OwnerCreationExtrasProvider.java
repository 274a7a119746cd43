/*
 * Picks the creation extras for an activity-scoped view model: the optional producer's result if
 * it is non-null, otherwise the hosting activity's default extras.
 */
package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerCreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Fragment fragment;

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras extras;
        // With the null producer the fragment passes, this branch is taken and the activity's
        // defaults are used; requireActivity throws if the fragment is detached.
        if (producer == null || (extras = (CreationExtras) producer.invoke()) == null) {
            CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            return defaultViewModelCreationExtras;
        }
        return extras;
    }

    public OwnerCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }
}
