/*
 * Returns the fragment it was built with; ManageAccountFragment passes itself, so the owner lazy
 * resolves to that fragment as the ViewModelStoreOwner.
 */
package com.zensavel.android.feature.account.manage.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
   final Fragment fragment;

   @Override
   public final Fragment invoke() {
      return this.fragment;
   }

   public FragmentProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
