package reactive;

import ci.Single;
import ci.SingleObserver;
import ci.SingleSource;

import fi.Disposable;

import gi.Exceptions;

import hi.Function;

/**
 * Applies mapper to the success value; errors from the source pass through unchanged.
 */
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
            // The upstream disposable is passed through with no wrapper.
            observer.onSubscribe(disposable);
         }

         public void onSuccess(Object value) {
            Object mapped;
            try {
               mapped = SingleMap.this.mapper.apply(value);
            } catch (Throwable e) {
               Exceptions.b(e);
               // A throwing mapper ends in onError through this same observer, and onSuccess is
               // skipped.
               this.onError(e);
               return;
            }

            observer.onSuccess(mapped);
         }
      });
   }
}
