/*
 * Returns the host activity's default ViewModelProvider.Factory, used to build UserViewModel in
 * activity scope.
 */
package com.zensavel.android.feature.account.manage.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityFactoryProvider extends Lambda implements Function0 {
   final Fragment fragment;

   @Override
   public final ViewModelProvider.Factory invoke() {
      // Looked up on each call; throws if the fragment has no activity or the factory is null.
      ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
      Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
      return factory;
   }

   public RequireActivityFactoryProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
