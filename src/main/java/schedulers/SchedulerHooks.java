/*
 * Optional hooks around RxJava scheduler creation. initScheduler turns a Callable into a
 * Scheduler, through initHandler when one is set or by calling it directly, and rejects a null
 * result. decorateScheduler passes a scheduler through scheduleHandler when set and otherwise
 * returns it unchanged. Both handlers are volatile statics read once per call.
 */
package schedulers;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public abstract class SchedulerHooks {

    private static volatile Function initHandler;

    private static volatile Function scheduleHandler;

    static Object applyFunction(Function f, Object t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            // Exceptions.propagate rethrows RuntimeExceptions and Errors unchanged and wraps
            // checked exceptions in a RuntimeException.
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyCallable(Function f, Callable c) {
        Scheduler result = (Scheduler)applyFunction(f, c);
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    static Scheduler callAndCheck(Callable c) {
        try {
            // A NullPointerException thrown inside this try is caught below and rethrown unchanged
            // by propagate.
            Scheduler result = (Scheduler) c.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable c) {
        if (c == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The handler is copied to a local so a concurrent change cannot swap it between the null
        // check and its use.
        Function f = initHandler;
        if (f == null) {
            return callAndCheck(c);
        }
        return applyCallable(f, c);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function f = scheduleHandler;
        if (f == null) {
            return scheduler;
        }
        return (Scheduler) applyFunction(f, scheduler);
    }

}
