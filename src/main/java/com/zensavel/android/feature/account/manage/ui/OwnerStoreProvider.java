/*
 * Gives the ViewModelStore of the owner held in a lazy, resolving that lazy on the first call; an
 * owner that is not a ViewModelStoreOwner fails the cast.
 */
package com.zensavel.android.feature.account.manage.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerStoreProvider extends Lambda implements Function0 {
   final Lazy owner;

   @Override
   public final ViewModelStore invoke() {
      return ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
   }

   public OwnerStoreProvider(Lazy owner) {
      super(0);
      this.owner = owner;
   }
}
