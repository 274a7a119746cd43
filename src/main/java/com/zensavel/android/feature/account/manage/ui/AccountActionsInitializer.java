/*
 * Supplies the coordinator lazy in ManageAccountFragment; each invoke builds a new
 * ManageAccountCoordinator, so the lazy's caching is what keeps one per fragment.
 */
package com.zensavel.android.feature.account.manage.ui;

import account2.ManageAccountCoordinator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AccountActionsInitializer extends Lambda implements Function0 {
   public static final AccountActionsInitializer INSTANCE = new AccountActionsInitializer();

   AccountActionsInitializer() {
      super(0);
   }

   @Override
   public final ManageAccountCoordinator invoke() {
      return new ManageAccountCoordinator();
   }
}
