/*
 * Chains two Singles: it subscribes to the source, passes the success value to mapper to get a
 * second SingleSource, subscribes to that and forwards its result downstream. FlatMapObserver is
 * the one Disposable downstream sees; its slot holds the source's subscription first and then the
 * inner one, so a single dispose cancels whichever stage is running. Errors from the source, the
 * mapper or the inner source all end in downstream's onError.
 */
package reactive;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap extends Single {
   final Function mapper;
   final SingleSource source;

   public SingleFlatMap(SingleSource source, Function mapper) {
      this.mapper = mapper;
      this.source = source;
   }

   @Override
   protected void subscribeActual(SingleObserver observer) {
      this.source.subscribe(new SingleFlatMap.FlatMapObserver(observer, this.mapper));
   }

   /**
    * As an AtomicReference, this observer itself stores the current upstream Disposable, which
    * DisposableHelper updates atomically.
    */
   static final class FlatMapObserver extends AtomicReference<Disposable> implements SingleObserver, Disposable {
      final SingleObserver downstream;
      final Function mapper;

      FlatMapObserver(SingleObserver downstream, Function mapper) {
         this.downstream = downstream;
         this.mapper = mapper;
      }

      public void dispose() {
         DisposableHelper.dispose(this);
      }

      public boolean isDisposed() {
         return DisposableHelper.isDisposed(get());
      }

      public void onError(Throwable error) {
         this.downstream.onError(error);
      }

      public void onSubscribe(Disposable disposable) {
         // setOnce accepts only the first disposable, so downstream gets onSubscribe once.
         if (DisposableHelper.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
         }

      }

      public void onSuccess(Object value) {
         SingleSource next;
         try {
            // A null Single from the mapper becomes a NullPointerException sent to onError, and no
            // inner subscription is made.
            next = (SingleSource)ObjectHelper.requireNonNull(this.mapper.apply(value), "The single returned by the mapper is null");
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            this.downstream.onError(e);
            return;
         }

         next.subscribe(new SingleFlatMap.FlatMapObserver.InnerObserver(this, this.downstream));
      }

      static final class InnerObserver implements SingleObserver {
         final AtomicReference parent;
         final SingleObserver downstream;

         InnerObserver(AtomicReference parent, SingleObserver downstream) {
            this.parent = parent;
            this.downstream = downstream;
         }

         public void onError(Throwable error) {
            this.downstream.onError(error);
         }

         public void onSubscribe(Disposable disposable) {
            // replace stores the inner disposable without disposing the source's finished one; if
            // the parent was disposed already, the new one is disposed.
            DisposableHelper.replace(this.parent, disposable);
         }

         public void onSuccess(Object value) {
            this.downstream.onSuccess(value);
         }
      }
   }
}
