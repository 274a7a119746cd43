/*
 * Returns the CreationExtras used when a view model is first built: the optional producer's result
 * when there is a producer and it returns non-null, otherwise the hosting activity's default
 * extras. GroupDetailFragment passes a null producer, so there the activity defaults are the ones
 * used.
 */
package com.zensavel.legacy.channel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasSupplier
extends Lambda<CreationExtras>
implements Function0<CreationExtras> {
    final Function0<? extends CreationExtras> $extrasProducer;
    final Fragment $this_activityViewModels;

    public CreationExtrasSupplier(Function0<? extends CreationExtras> function0, Fragment fragment) {
        super(0);
        this.$extrasProducer = function0;
        this.$this_activityViewModels = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0<? extends CreationExtras> function0 = this.$extrasProducer;
        CreationExtras extras;
        if (function0 != null) {
            extras = function0.invoke();
            if (extras != null) {
                return extras;
            }
        }
        // Reached when there is no producer or it returned null; requireActivity throws if the
        // fragment is detached.
        extras = this.$this_activityViewModels.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }
}
