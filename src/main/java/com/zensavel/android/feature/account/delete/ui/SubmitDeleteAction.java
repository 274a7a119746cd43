/*
 * Deferred deletion step that ConfirmDeleteAction hands to the coordinator; invoking it calls
 * onDeleteAccountClicked on the fragment's DeleteAccountViewModel through viewModelOf and returns
 * Unit.
 */
package com.zensavel.android.feature.account.delete.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SubmitDeleteAction extends Lambda implements Function0 {
    final DeleteAccountFragment fragment;

    SubmitDeleteAction(DeleteAccountFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        invokeDelete();
        return Unit.INSTANCE;
    }

    public final void invokeDelete() {
        DeleteAccountFragment.viewModelOf(fragment).onDeleteAccountClicked();
    }
}
