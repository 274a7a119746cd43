/*
 * Moves delivery of a Single's result onto a Scheduler. The source's success value or error is
 * stored in a field, then run is scheduled and hands the result downstream from the scheduler's
 * thread. One Disposable slot holds first the source subscription and then the scheduled task, so
 * disposing also cancels a delivery that is still pending.
 */
package reactive;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn extends Single {
   final SingleSource source;
   final Scheduler scheduler;

    public SingleObserveOn(SingleSource source, Scheduler scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

    @Override
    protected void subscribeActual(SingleObserver observer) {
      this.source.subscribe(new SingleObserveOn.ObserveOnObserver(observer, this.scheduler));
   }

    static final class ObserveOnObserver extends AtomicReference<Disposable> implements SingleObserver, Disposable, Runnable {
       final SingleObserver downstream;
      /**
       * run reads error first, so a non-null error wins and value is used only when no error was
       * stored.
       */
      Throwable error;
      final Scheduler scheduler;
      Object value;

       ObserveOnObserver(SingleObserver downstream, Scheduler scheduler) {
         this.downstream = downstream;
         this.scheduler = scheduler;
      }

       public void dispose() {
         DisposableHelper.dispose(this);
      }

       public boolean isDisposed() {
          return DisposableHelper.isDisposed(get());
       }

       public void onError(Throwable error) {
         this.error = error;
         // The slot is switched from the finished source subscription to the scheduled task; if
         // the observer was already disposed, replace disposes the task.
         DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
      }

       public void onSubscribe(Disposable disposable) {
         // Only the first disposable is kept, and downstream receives this observer so its dispose
         // reaches the slot.
         if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
         }

      }

       public void onSuccess(Object value) {
         this.value = value;
         DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
      }

       // Delivers the stored result on the scheduler's thread
       public void run() {
         Throwable error = this.error;
         if (error != null) {
            this.downstream.onError(error);
         } else {
            this.downstream.onSuccess(this.value);
         }

      }
   }
}
