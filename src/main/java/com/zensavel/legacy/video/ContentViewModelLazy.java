/*
 * Builds a LiveStreamViewModel for a ViewModelStoreOwner through Koin. It is the initializer
 * behind LiveFragment's videoViewModel lazy property.
 */
package com.zensavel.legacy.video;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;
import org.koin.core.context.GlobalContext;
import viewmodels.LiveStreamViewModel;

public final class ContentViewModelLazy extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 parameters;

    public ContentViewModelLazy(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The definition is resolved from the global Koin context's root scope, and the store
        // owner decides where the instance is kept. The two null arguments take the library
        // defaults, and getValue forces the inner lazy at once.
        return (ViewModel) ViewModelLazyKt.getLazyViewModelForClass(Reflection.getOrCreateKotlinClass(LiveStreamViewModel.class), this.owner, GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope(), this.qualifier, null, null, this.parameters).getValue();
    }
}
