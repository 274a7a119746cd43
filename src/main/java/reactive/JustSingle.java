package reactive;

import ci.Single;
import ci.SingleObserver;

import fi.Disposables;

public final class JustSingle extends Single {
   final Object value;

   public JustSingle(Object value) {
      this.value = value;
   }

   @Override
   protected void subscribeActual(SingleObserver observer) {
      // Emits the stored value synchronously; every subscriber receives the same object.
      observer.onSubscribe(Disposables.a());
      observer.onSuccess(this.value);
   }
}
