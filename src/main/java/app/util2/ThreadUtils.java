/*
 * Reports whether the calling thread's looper is the main looper; a thread with no looper yields
 * false.
 */
package app.util2;

import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThreadUtils {
    public static final boolean isMainThread() {
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }
}
