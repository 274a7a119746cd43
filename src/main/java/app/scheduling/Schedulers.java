/*
 * Builds HandlerScheduler instances for a given Looper and exposes a main-thread scheduler. The
 * main-looper instance lives in a nested holder class and is created on the holder's first access.
 * mainThread() passes that instance through SchedulerHooks.decorateScheduler on every call.
 */
package app.scheduling;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import schedulers.SchedulerHooks;

import java.util.concurrent.Callable;

public abstract class Schedulers {
    /**
     * The Callable defers reading MainThreadHolder.INSTANCE until it is invoked.
     */
    private static final Scheduler mainThreadScheduler = SchedulerHooks.initScheduler(((Callable)new Callable() {

        public final Scheduler call() {
            Scheduler scheduler = Schedulers.MainThreadHolder.INSTANCE;
            return scheduler;
        }
    }));

    private abstract static class MainThreadHolder {
        static final Scheduler INSTANCE = Schedulers.from(Looper.getMainLooper());
    }
    public static Scheduler from(Looper looper) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        } else {
            return new HandlerScheduler(new Handler(looper));
        }
    }

    public static Scheduler mainThread() {
        return SchedulerHooks.decorateScheduler(mainThreadScheduler);
    }

}
