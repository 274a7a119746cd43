/*
 * Resolves a VideosViewModel through Koin into the given fragment's own view model store, so one
 * instance is kept per fragment and later resolutions against that store return the instance
 * already there.
 */
package com.zensavel.legacy.notification;

import androidx.lifecycle.viewmodel.CreationExtras;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.java.KoinJavaComponent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import viewmodels.VideosViewModel;

public final class ContentLauncherViewModelProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // No key is given, empty creation extras are used and the definition comes from the root
        // scope of the global Koin instance, so the qualifier and parameters producer are the only
        // inputs a caller can vary.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(VideosViewModel.class), fragment.getViewModelStore(), null, CreationExtras.Empty.INSTANCE, qualifier, KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), parameters);
    }

    public ContentLauncherViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
