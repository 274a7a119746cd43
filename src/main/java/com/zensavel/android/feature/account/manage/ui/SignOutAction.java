/*
 * Callback handed to the coordinator on sign out; invoking it calls logout on the fragment's
 * activity-scoped UserViewModel and returns Unit.
 */
package com.zensavel.android.feature.account.manage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Logs the user out when invoked.
 */
final class SignOutAction extends Lambda implements Function0 {
   final ManageAccountFragment fragment;

   SignOutAction(ManageAccountFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      this.invokeUnit();
      return Unit.INSTANCE;
   }

   /**
    * Goes through the static accessor because getUserViewModel is private to the fragment.
    */
   public final void invokeUnit() {
      ManageAccountFragment.access$getUserViewModel(this.fragment).logout();
   }
}
