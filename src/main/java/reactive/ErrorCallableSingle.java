package reactive;

import ci.Single;
import ci.SingleObserver;

import gi.Exceptions;

import ii.EmptyDisposable;

import ji.ObjectHelper;

import java.util.concurrent.Callable;

/**
 * Single that always fails, calling callable once per subscriber to get the error it delivers.
 */
public final class ErrorCallableSingle extends Single {
   final Callable callable;

   public ErrorCallableSingle(Callable<? extends Throwable> callable) {
      this.callable = callable;
   }

   @Override
   protected void subscribeActual(SingleObserver observer) {
      Object error;
      try {
         // A null throwable becomes a NullPointerException; if callable itself throws, that
         // exception is delivered instead.
         error = (Throwable)ObjectHelper.requireNonNull(this.callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
      } catch (Throwable e) {
         error = e;
         Exceptions.b(e);
      }

      EmptyDisposable.error((Throwable)error, observer);
   }
}
