/*
 * Wraps a downstream SerializedBase so that events from several threads reach it one at a time and
 * never overlap. A thread that finds no emission in progress sets emitting and calls downstream
 * directly. Any other thread encodes its event with NotificationLite into queue and returns,
 * leaving delivery to the emitting thread. emitLoop drains queue until it is empty. Once the first
 * onComplete or onError sets done, later values are dropped, later Disposables are disposed and
 * later errors go to RxJavaPlugins.
 */
package app.rx.serialized;

import app.collections.BlockList;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.util.NotificationLite;

import io.reactivex.plugins.RxJavaPlugins;

import reactive.Subscription;

final class SerializedSubscriber extends SerializedBase implements BlockList.Matcher {
    /**
     * Guarded by this; true while some thread owns delivery to downstream.
     */
    boolean emitting;
    /**
     * Created on first need under the lock; emitLoop takes it and leaves the field null.
     */
    BlockList queue;
    /**
     * Volatile so that the unsynchronized early checks see a terminal event set by another thread;
     * each method checks again under the lock.
     */
    volatile boolean done;
    final SerializedBase downstream;

    SerializedSubscriber(SerializedBase downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            // Another thread is emitting: leave the event for it
            if (emitting) {
                BlockList q = queue;
                if (q == null) {
                    q = new BlockList(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }
        // This event is terminal, so no emitLoop follows, and done refuses anything that arrives
        // later.
        downstream.onComplete();
    }

    @Override
    public void onNext(Object value) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                BlockList q = queue;
                if (q == null) {
                    q = new BlockList(4);
                    queue = q;
                }
                q.add(NotificationLite.next(value));
                return;
            }
            emitting = true;
        }
        downstream.onNext(value);
        // Delivers events that other threads queued while downstream.onNext was running.
        emitLoop();
    }

    @Override
    public void onError(Throwable error) {
        if (this.done) {
            RxJavaPlugins.onError(error);
            return;
        }
        // Stays true when done is already set inside the lock, so a racing second error goes to
        // RxJavaPlugins.onError instead of downstream.
        boolean reportError;
        synchronized (this) {
            boolean done = this.done;
            reportError = true;
            if (!done) {
                this.done = true;
                if (emitting) {
                    BlockList q = queue;
                    if (q == null) {
                        q = new BlockList(4);
                        queue = q;
                    }
                    // The error is recorded with setFirst, whereas the other events use add, and
                    // the emitting thread delivers it from emitLoop.
                    q.setFirst(NotificationLite.error(error));
                    return;
                }
                emitting = true;
                reportError = false;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(error);
            return;
        }
        downstream.onError(error);
    }

    @Override
    public void onSubscribe(Disposable d) {
        boolean done = this.done;
        // Starts as true, so that when done is set the incoming Disposable is disposed rather than
        // handed on.
        boolean cancel = true;
        if (!done) {
            synchronized (this) {
                if (!this.done) {
                    if (emitting) {
                        BlockList q = queue;
                        if (q == null) {
                            q = new BlockList(4);
                            queue = q;
                        }
                        q.add(NotificationLite.disposable(d));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        }
        if (cancel) {
            d.dispose();
        } else {
            downstream.onSubscribe(d);
            emitLoop();
        }
    }

    // Delivers queued events until no more are left
    void emitLoop() {
        while (true) {
            BlockList q;
            // The queue is swapped out under the lock and scanned outside it, so events that
            // arrive during the scan go into a new queue for the next pass. Clearing emitting in
            // the same block that sees null leaves no queued event undelivered.
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            q.scan(this);
        }
    }

    @Override
    protected void onInnerSubscribe(Subscription s) {
        downstream.subscribe(s);
    }

    @Override
    public boolean test(Object value) {
        // Called by scan for each queued entry: acceptFull decodes the event, calls the matching
        // downstream method, and returns true for complete or error.
        return NotificationLite.acceptFull(value, downstream);
    }
}
