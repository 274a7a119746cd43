/*
 * Chooses the factory for the fragment-scoped view model. It takes the lazily resolved owner's
 * default factory when the owner provides a non-null one, and otherwise the fragment's own default
 * factory. Because the owner lazy is shared with the store and extras suppliers, all three stay
 * tied to the same owner.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the owner's default view model factory, falling back to the fragment's.
public final class UpdateEmailFragment$special$$inlined$viewModels$default$5 extends Lambda implements Function0 {
    final Fragment fragment;
    final Lazy owner;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
        HasDefaultViewModelProviderFactory factory;
        // A plain ViewModelStoreOwner without defaults fails the instanceof test and goes straight
        // to the fragment's factory.
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            factory = (HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            factory = null;
        }
        ViewModelProvider.Factory defaultViewModelProviderFactory;
        if (factory != null) {
            defaultViewModelProviderFactory = factory.getDefaultViewModelProviderFactory();
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory;
            }
        }
        // This is reached when the owner has no default factory or returned null. With the
        // fragment as the owner, both paths yield the fragment's factory.
        defaultViewModelProviderFactory = fragment.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public UpdateEmailFragment$special$$inlined$viewModels$default$5(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }
}
