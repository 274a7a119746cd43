/*
 * A Single that emits its stored value to each subscriber at once, on the subscribing thread.
 */
package reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposables;

public final class JustSingle extends Single {
   final Object value;

   public JustSingle(Object value) {
      this.value = value;
   }

   @Override
   protected void subscribeActual(SingleObserver observer) {
      // An already disposed handle is passed because nothing remains to cancel.
      observer.onSubscribe(Disposables.disposed());
      observer.onSuccess(this.value);
   }
}
