/*
 * Builds the VideosViewModel through Koin for a fragment. It is used as the initializer of
 * LiveFragment's playerViewModel lazy property.
 */
package com.zensavel.legacy.video;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;
import viewmodels.VideosViewModel;

public final class ScopedViewModelLazy extends Lambda implements Function0 {
    final Fragment fragment;

    final Qualifier qualifier;
    final Function0 parameters;
    public ScopedViewModelLazy(Fragment fragment, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The owner producer returns the fragment itself, so this view model lives in the
        // fragment's own store and is cleared with it, unlike the activity-scoped ones. getValue
        // forces the inner lazy at once.
        return (ViewModel) ViewModelLazyKt.viewModelForClass(this.fragment, Reflection.getOrCreateKotlinClass(VideosViewModel.class), this.qualifier, () -> this.fragment, null, null, this.parameters).getValue();
    }
}
