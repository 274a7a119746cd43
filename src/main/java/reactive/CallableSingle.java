/*
 * A Single that runs its Callable anew on every subscription and emits the result, turning a null
 * result into a NullPointerException and any thrown exception into an error.
 */
package reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class CallableSingle extends Single {
   final Callable callable;

   public CallableSingle(Callable<?> callable) {
      this.callable = callable;
   }

   @Override
   protected void subscribeActual(SingleObserver observer) {
      // onSubscribe must come before any other signal; the call runs synchronously on the
      // subscribing thread, so an empty disposable is enough.
      observer.onSubscribe(EmptyDisposable.INSTANCE);

      try {
         Object value = this.callable.call();
         if (value != null) {
            observer.onSuccess(value);
         } else {
            observer.onError(new NullPointerException("The callable returned a null value"));
         }
      } catch (Throwable e) {
         // Fatal errors are rethrown here instead of being delivered to onError.
         Exceptions.throwIfFatal(e);
         observer.onError(e);
      }

   }
}
