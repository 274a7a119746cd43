/*
 * Makes a Single subscribe to its source on a Scheduler's thread. Downstream gets the parent
 * observer at once, run is scheduled, and run subscribes the source with that parent, whose
 * success and error go straight downstream on whatever thread the source signals from. The parent
 * keeps two disposables, the source subscription in its own AtomicReference slot and the scheduled
 * task in sequentialDisposable, and dispose cancels both.
 */
package reactive;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn extends Single {
   final SingleSource source;
   final Scheduler scheduler;

 public SingleSubscribeOn(SingleSource source, Scheduler scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

 @Override
 protected void subscribeActual(SingleObserver observer) {
      SingleSubscribeOn.SubscribeOnObserver parent = new SingleSubscribeOn.SubscribeOnObserver(observer, this.source);
      // onSubscribe comes before scheduling, so downstream can dispose before the source is ever
      // subscribed.
      observer.onSubscribe(parent);
      Disposable task = this.scheduler.scheduleDirect(parent);
      // If the parent was disposed before this point, SequentialDisposable.replace disposes the
      // task at once.
      parent.sequentialDisposable.replace(task);
   }

   static final class SubscribeOnObserver extends AtomicReference<Disposable> implements SingleObserver, Disposable, Runnable {
       final SingleObserver downstream;
      final SingleSource source;
      final SequentialDisposable sequentialDisposable;

    SubscribeOnObserver(SingleObserver downstream, SingleSource source) {
         this.downstream = downstream;
         this.source = source;
         this.sequentialDisposable = new SequentialDisposable();
      }

  public void dispose() {
         DisposableHelper.dispose(this);
         this.sequentialDisposable.dispose();
      }

  public boolean isDisposed() {
     return DisposableHelper.isDisposed(get());
  }

public void onError(Throwable error) {
         this.downstream.onError(error);
      }

 public void onSubscribe(Disposable disposable) {
         // The source's disposable is kept only so dispose can reach it; downstream already holds
         // this parent.
         DisposableHelper.setOnce(this, disposable);
      }

public void onSuccess(Object value) {
         this.downstream.onSuccess(value);
      }

// Subscribes to the source on the scheduler's thread
public void run() {
         this.source.subscribe(this);
      }
   }
}
