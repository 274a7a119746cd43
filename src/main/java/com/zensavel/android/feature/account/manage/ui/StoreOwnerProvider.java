/*
 * Adapts a producer to a ViewModelStoreOwner by casting its result on each call; the fragment
 * wraps this in a lazy so the producer runs once.
 */
package com.zensavel.android.feature.account.manage.ui;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements Function0 {
   final Function0 ownerProducer;

   @Override
   public final ViewModelStoreOwner invoke() {
      return (ViewModelStoreOwner) this.ownerProducer.invoke();
   }

   public StoreOwnerProvider(Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }
}
