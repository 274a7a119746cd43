/*
 * Supplies the hosting activity's default ViewModelProvider.Factory as a zero-argument function.
 * ShowFragment pairs it with ActivityStoreProvider and ExtrasProvider to build its bottom
 * navigation view model at activity scope.
 */
package com.zensavel.legacy.show;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda implements Function0 {
    final Fragment fragment;
    public FactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // As with the other activity providers, the fragment must be attached when the lazy value
        // is first read.
        ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }
}
