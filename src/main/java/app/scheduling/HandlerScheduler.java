/*
 * RxJava Scheduler that runs work on an Android Handler's thread. scheduleDirect and each
 * HandlerWorker decorate the task through RxJavaPlugins.onSchedule and wrap it in a
 * ScheduledRunnable. That runnable is posted to the handler with its delay clamped at zero.
 * Disposing a ScheduledRunnable removes only that callback, while disposing a worker removes every
 * message it posted, because each message carries the worker as its obj token. An error thrown by
 * a task is reported to RxJavaPlugins and then to the current thread's uncaught-exception handler.
 */
package app.scheduling;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    public Scheduler.Worker createWorker() {
        return new HandlerScheduler.HandlerWorker(this.handler);
    }

    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
            HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, decoratedRun);
            // Example: a delay of 1500 microseconds becomes 1 ms, and a delay of -5 seconds
            // becomes -5000 ms, which is clamped to 0 so the task is posted without delay.
            this.handler.postDelayed(scheduled, Math.max(0L, unit.toMillis(delay)));
            return scheduled;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable runnable;
        /**
         * Volatile so that a dispose on another thread is seen by later isDisposed callers.
         */
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        public void dispose() {
            this.disposed = true;
            this.handler.removeCallbacks(this);
        }

        public boolean isDisposed() {
            return this.disposed;
        }

        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable error) {
                IllegalStateException ex = new IllegalStateException("Fatal Exception thrown on Scheduler.", error);
                RxJavaPlugins.onError(ex);
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
            }

        }
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private volatile boolean disposed;

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                return Disposables.disposed();
            } else {
                Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
                HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, decoratedRun);
                Message message = Message.obtain(this.handler, scheduled);
                // Using the worker as the message token lets dispose() remove all of this worker's
                // pending messages in one call.
                message.obj = this;
                this.handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
                // Checked again after sending because dispose() may run on another thread between
                // the first check and the send. In that case the callback just posted is removed
                // and a disposed handle is returned.
                if (this.disposed) {
                    this.handler.removeCallbacks(scheduled);
                    return Disposables.disposed();
                } else {
                    return scheduled;
                }
            }
        }

        public void dispose() {
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
