/*
 * Adapts a one-argument Kotlin function to a LiveData Observer, so LiveFragment can observe with a
 * local handler class. Equality and hash code follow the wrapped function, so two wrappers around
 * the same function count as one observer.
 */
package com.zensavel.legacy.video;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }


    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Another object compares equal only if it is both an Observer and a FunctionAdapter and
        // its delegate equals this one.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        // Each LiveData value is forwarded to the function, and the function's Unit result is
        // discarded.
        this.function.invoke(obj);
    }
}
