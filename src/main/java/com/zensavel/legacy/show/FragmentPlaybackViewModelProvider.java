/*
 * Resolves a VideosViewModel through Koin and keeps it in the fragment's own ViewModelStore. The
 * instance therefore lives as long as the fragment, and later resolutions against the same store
 * reuse it. ShowFragment wraps this provider in an unsynchronized lazy and reads it when an item
 * is selected.
 */
package com.zensavel.legacy.show;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import viewmodels.VideosViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.java.KoinJavaComponent;

public final class FragmentPlaybackViewModelProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 function;
    public FragmentPlaybackViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 function_0) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.function = function_0;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 function_0 = this.function;
        // Passes empty creation extras and the Koin root scope, and forwards the qualifier and
        // parameter function unchanged. ShowFragment gives null for both, which asks for the
        // unqualified definition with no parameters.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(VideosViewModel.class), fragment.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), function_0);
    }
}
