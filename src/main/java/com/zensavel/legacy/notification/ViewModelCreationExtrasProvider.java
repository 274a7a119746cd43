/*
 * Chooses the creation extras for a view model held in the host activity's store: a non-null
 * result from the optional producer wins, otherwise the activity's default extras are returned.
 */
package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Fragment fragment;

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras extras;
        // A null producer, as the fragment passes, or a producer returning null both fall through
        // to the activity defaults; requireActivity throws if detached.
        if (producer == null || (extras = (CreationExtras) producer.invoke()) == null) {
            CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            return defaultViewModelCreationExtras;
        }
        return extras;
    }

    public ViewModelCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }
}
