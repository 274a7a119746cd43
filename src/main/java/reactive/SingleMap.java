/*
 * A Single that passes the source's success value through mapper and emits the result; the
 * source's disposable goes straight downstream, and errors pass through unchanged.
 */
package reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

public final class SingleMap extends Single {
   final Function mapper;
   final SingleSource source;

   public SingleMap(SingleSource source, Function mapper) {
      this.source = source;
      this.mapper = mapper;
   }

   @Override
   protected void subscribeActual(final SingleObserver observer) {
      this.source.subscribe(new SingleObserver() {
         public void onError(Throwable error) {
            observer.onError(error);
         }

         public void onSubscribe(Disposable disposable) {
            observer.onSubscribe(disposable);
         }

         public void onSuccess(Object value) {
            Object mapped;
            try {
               // An exception from mapper is sent to onError instead of a value.
               mapped = SingleMap.this.mapper.apply(value);
            } catch (Throwable e) {
               Exceptions.throwIfFatal(e);
               // this is the anonymous observer, whose onError forwards to the downstream
               // observer.
               this.onError(e);
               return;
            }

            observer.onSuccess(mapped);
         }
      });
   }
}
