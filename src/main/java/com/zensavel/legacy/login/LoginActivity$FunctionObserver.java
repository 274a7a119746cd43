/*
 * Wraps a Kotlin one-argument function as a LiveData Observer so LoginActivity can pass a lambda
 * to observe; every onChanged value goes straight to the function.
 */
package com.zensavel.legacy.login;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

final class LoginActivity$FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    LoginActivity$FunctionObserver(Function1 function) {
        // Rejects a null function up front.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override // jk.FunctionAdapter
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any other Observer that is also a FunctionAdapter equals this one when it wraps an equal
        // function; hashCode uses the same function, so the two stay consistent.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
