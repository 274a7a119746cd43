/*
 * Singleton callback that does nothing and returns Unit; the fragment hands it to the coordinator
 * for delete account, so that click has no follow-up here.
 */
package com.zensavel.android.feature.account.manage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Represents an empty {@code Unit} lambda.
 */
final class NoOpAction extends Lambda implements Function0 {
   public static final NoOpAction INSTANCE = new NoOpAction();

   NoOpAction() {
      super(0);
   }

   public final void invokeUnit() {
   }

   @Override
   public Object invoke() {
      this.invokeUnit();
      return Unit.INSTANCE;
   }
}
