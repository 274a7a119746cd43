package com.zensavel.legacy.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import ik.a_2;

import jk.t_2;

/**
 * Takes the producer's extras when present and non-null, and otherwise the activity's defaults.
 * NotificationsFragment passes a null producer, so the activity defaults are used.
 */
public final class OwnerCreationExtrasProvider extends t_2 implements a_2 {
    final a_2 extrasProducer;
    final Fragment fragment;

    @Override
    public final CreationExtras invoke() {
        a_2 producer = this.extrasProducer;
        CreationExtras extras;
        if (producer == null || (extras = (CreationExtras) producer.invoke()) == null) {
            CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            return defaultViewModelCreationExtras;
        }
        return extras;
    }

    public OwnerCreationExtrasProvider(a_2 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }
}
