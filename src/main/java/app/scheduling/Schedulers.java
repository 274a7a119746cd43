package app.scheduling;

import android.os.Handler;
import android.os.Looper;

import ci.g_2;

import schedulers.a_2;

import java.util.concurrent.Callable;

public abstract class Schedulers {
    private static final g_2 mainThreadScheduler = a_2.d(((Callable)new Callable() {

        public final g_2 call() {
            g_2 scheduler = Schedulers.MainThreadHolder.INSTANCE;
            return scheduler;
        }
    }));

    /**
     * The holder defers creating the main-thread scheduler until INSTANCE is first read; class
     * initialization runs that creation once.
     */
    private abstract static class MainThreadHolder {
        static final g_2 INSTANCE = Schedulers.from(Looper.getMainLooper());
    }
    public static g_2 from(Looper looper) {
        // Fails early with a clear message instead of inside Handler construction.
        if (looper == null) {
            throw new NullPointerException("looper == null");
        } else {
            return new HandlerScheduler(new Handler(looper));
        }
    }

    public static g_2 mainThread() {
        return a_2.e(mainThreadScheduler);
    }

}
