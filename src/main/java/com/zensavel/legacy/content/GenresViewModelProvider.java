package com.zensavel.legacy.content;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.GenresViewModel;

/**
 * Looks up a GenresViewModel through the given owner, qualifier and parameters. UrlFilterFragment
 * passes itself and null for both of the others.
 */
public final class GenresViewModelProvider extends Lambda implements Function0 {
    final ViewModelStoreOwner owner;
    final jo.a_2 qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner vmOwner = this.owner;
        return wn.b_2.a(vmOwner, this.qualifier, Reflection.b(GenresViewModel.class), this.parameters);
    }

    public GenresViewModelProvider(ViewModelStoreOwner viewModelStoreOwner, jo.a_2 qualifier, Function0 parameters) {
        super(0);
        this.owner = viewModelStoreOwner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

}
