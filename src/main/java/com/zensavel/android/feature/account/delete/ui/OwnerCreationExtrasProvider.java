/*
 * Computes CreationExtras for DeleteAccountViewModel from the lazily resolved owner. A non-null
 * result from the explicit producer wins; otherwise the owner's default extras are used if it
 * offers a default factory, and CreationExtras.Empty if it does not. The fragment passes a null
 * producer and the owner is the fragment, so its default extras apply.
 */
package com.zensavel.android.feature.account.delete.ui;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerCreationExtrasProvider extends Lambda implements Function0 {
    final Function0<? extends CreationExtras> $extrasProducer;
    final Lazy $owner$delegate;

    public OwnerCreationExtrasProvider(Function0<? extends CreationExtras> function0, Lazy lazy) {
        super(0);
        this.$extrasProducer = function0;
        this.$owner$delegate = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras invoke;
        Function0<? extends CreationExtras> function0 = this.$extrasProducer;
        if (function0 != null && (invoke = (CreationExtras) function0.invoke()) != null) {
            return invoke;
        }
        // Reading the owner lazy here resolves it on first use through ViewModelOwnerProvider and
        // FragmentProvider.
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.$owner$delegate.getValue());
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        // Empty is reached only for an owner that is not a HasDefaultViewModelProviderFactory.
        return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
