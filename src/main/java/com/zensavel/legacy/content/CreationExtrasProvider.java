/*
 * Supplies the CreationExtras used when a view model is created for a fragment. A producer given
 * by the caller is tried first. When that producer is absent or returns null, the hosting
 * activity's default extras are used. UrlVODListFragment passes a null producer, so there the
 * activity's extras always apply.
 */
package com.zensavel.legacy.content;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    final Function0 extrasProducer;
    final Fragment fragment;

    public CreationExtrasProvider(Function0 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final CreationExtras invoke() {
        Function0 function0 = this.extrasProducer;
        CreationExtras defaultViewModelCreationExtras = function0 != null ? (CreationExtras) function0.invoke() : null;
        if (defaultViewModelCreationExtras == null) {
            // requireActivity() throws while the fragment is detached, so invoke this only after
            // attachment.
            defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
        }
        return defaultViewModelCreationExtras;
    }
}
