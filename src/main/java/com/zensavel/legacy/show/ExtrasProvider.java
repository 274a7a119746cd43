/*
 * Supplies the CreationExtras used to build an activity-scoped view model. A caller-given function
 * is tried first, and the activity's default extras are the fallback.
 */
package com.zensavel.legacy.show;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtrasProvider extends Lambda implements Function0 {

    final Function0 function;
    final Fragment fragment;
    public ExtrasProvider(Function0 function_0, Fragment fragment) {
        super(0);
        this.function = function_0;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 function_0 = this.function;
        CreationExtras creationExtras;
        // A null function and a function that returns null both fall through to the activity's
        // defaults. ShowFragment passes null, so it gets the defaults.
        if (function_0 != null) {
            creationExtras = (CreationExtras) function_0.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        creationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(creationExtras, "requireActivity().defaultViewModelCreationExtras");
        return creationExtras;
    }
}
