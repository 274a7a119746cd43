/*
 * Gives the fragment-scoped view model lookup its ViewModelStore by reading the shared lazy owner.
 * The owner is resolved once and reused by this supplier and by the extras and factory suppliers.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view model store of the lazily resolved owner.
public final class UpdateEmailFragment$special$$inlined$viewModels$default$3 extends Lambda implements Function0 {
    final Lazy owner;

    @Override
    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
    }

    public UpdateEmailFragment$special$$inlined$viewModels$default$3(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
