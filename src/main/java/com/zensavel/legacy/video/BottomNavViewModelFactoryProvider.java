/*
 * Returns the host activity's default ViewModelProvider.Factory, so LiveFragment's
 * BottomNavigationViewModel is built the same way the activity would build it.
 */
package com.zensavel.legacy.video;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BottomNavViewModelFactoryProvider extends Lambda implements Function0 {
    final Fragment fragment;
    public BottomNavViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // This runs on the first view model access, and requireActivity throws if the fragment has
        // no activity at that moment.
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
