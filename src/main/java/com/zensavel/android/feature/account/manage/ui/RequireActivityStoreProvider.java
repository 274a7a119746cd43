/*
 * Returns the host activity's ViewModelStore, so a view model created through it is shared across
 * the activity rather than tied to one fragment.
 */
package com.zensavel.android.feature.account.manage.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityStoreProvider extends Lambda implements Function0 {
   final Fragment fragment;

   @Override
   public final ViewModelStore invoke() {
      // requireActivity throws when the fragment is detached, so this must run after attach.
      ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
      return store;
   }

   public RequireActivityStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
