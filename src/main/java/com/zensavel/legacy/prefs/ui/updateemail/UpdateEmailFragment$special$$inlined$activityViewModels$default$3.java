/*
 * Lazily yields the factory that builds the activity-scoped view model, using the hosting
 * activity's default factory so creation matches what the activity itself would use.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's default view model factory.
public final class UpdateEmailFragment$special$$inlined$activityViewModels$default$3 extends Lambda implements Function0 {
    final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        // This is resolved on each invoke, not at construction, because the activity is only
        // reachable once the fragment is attached; requireActivity throws otherwise.
        ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity()
                .getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public UpdateEmailFragment$special$$inlined$activityViewModels$default$3(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
