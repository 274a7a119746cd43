/*
 * A Single that only ever fails: on each subscription it calls the Callable to obtain a Throwable
 * and delivers it to the observer as the error.
 */
package reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.disposables.EmptyDisposable;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

public final class ErrorCallableSingle extends Single {
   final Callable callable;

   public ErrorCallableSingle(Callable<? extends Throwable> callable) {
      this.callable = callable;
   }

   @Override
   protected void subscribeActual(SingleObserver observer) {
      Object error;
      try {
         // A null result makes requireNonNull throw a NullPointerException, which the catch then
         // delivers as the error instead.
         error = (Throwable)ObjectHelper.requireNonNull(this.callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
      } catch (Throwable e) {
         // Any non-fatal exception from the callable itself becomes the emitted error; fatal ones
         // are rethrown by throwIfFatal.
         error = e;
         Exceptions.throwIfFatal(e);
      }

      // Sends onSubscribe with an empty disposable, then onError.
      EmptyDisposable.error((Throwable)error, observer);
   }
}
