/*
 * Chooses the CreationExtras for the fragment-scoped view model in three tiers. First comes a
 * non-null value from the optional producer, then the lazily resolved owner's default extras when
 * the owner offers them, then CreationExtras.Empty, so the result is never null.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies creation extras from the given producer, else from the owner's defaults, else empty extras.
public final class UpdateEmailFragment$special$$inlined$viewModels$default$4 extends Lambda implements Function0 {
    final Function0 extrasProducer;
    final Lazy owner;

    @Override
    public final CreationExtras invoke() {
        Function0 producer = extrasProducer;
        CreationExtras extras;
        // The fragment passes null here, so this branch is skipped and the extras come from the
        // owner.
        if (producer != null) {
            extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
        HasDefaultViewModelProviderFactory factory;
        // An owner that is not a HasDefaultViewModelProviderFactory has no default extras; the
        // instanceof check maps it to null so that the Empty fallback applies.
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            factory = (HasDefaultViewModelProviderFactory) storeOwner;
        } else {
            factory = null;
        }
        if (factory != null) {
            extras = factory.getDefaultViewModelCreationExtras();
        } else {
            extras = CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }

    public UpdateEmailFragment$special$$inlined$viewModels$default$4(Function0 extrasProducer, Lazy owner) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.owner = owner;
    }
}
