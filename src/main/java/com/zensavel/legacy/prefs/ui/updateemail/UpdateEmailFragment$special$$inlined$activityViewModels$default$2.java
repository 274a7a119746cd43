/*
 * Produces the CreationExtras for the activity-scoped view model. A non-null result from the
 * optional producer wins; otherwise the hosting activity's default extras are used.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies creation extras from the given producer, falling back to the hosting activity's defaults.
public final class UpdateEmailFragment$special$$inlined$activityViewModels$default$2 extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Fragment fragment;

    @Override
    public final CreationExtras invoke() {
        Function0 producer = extrasProducer;
        CreationExtras extras;
        // A null producer and a producer that returns null both fall through to the activity
        // defaults. The fragment passes null here, so the activity path is the one taken.
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        extras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }

    public UpdateEmailFragment$special$$inlined$activityViewModels$default$2(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }
}
