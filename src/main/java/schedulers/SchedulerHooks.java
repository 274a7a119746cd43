package schedulers;

import ci.g_2;

import hi.d_2;

import java.util.concurrent.Callable;

public abstract class SchedulerHooks {

    private static volatile d_2 initHandler;

    private static volatile d_2 scheduleHandler;

    /**
     * Any Throwable from the handler, checked ones included, is passed to gi.a_2.a, and its result
     * is thrown.
     */
    static Object applyFunction(d_2 f, Object t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw gi.a_2.a(ex);
        }
    }

    static g_2 applyCallable(d_2 f, Callable c) {
        g_2 result = (g_2)applyFunction(f, c);
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    static g_2 callAndCheck(Callable c) {
        try {
            g_2 result = (g_2) c.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            throw gi.a_2.a(ex);
        }
    }

    /**
     * With no init handler the callable is invoked directly. Otherwise the handler gets the
     * callable itself, not its result. A null scheduler from either path throws
     * NullPointerException.
     */
    public static g_2 initScheduler(Callable c) {
        if (c == null) {
            throw new NullPointerException("scheduler == null");
        }
        d_2 f = initHandler;
        if (f == null) {
            return callAndCheck(c);
        }
        return applyCallable(f, c);
    }

    /**
     * With no schedule handler the scheduler is returned unchanged.
     */
    public static g_2 decorateScheduler(g_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        d_2 f = scheduleHandler;
        if (f == null) {
            return scheduler;
        }
        return (g_2) applyFunction(f, scheduler);
    }

}
