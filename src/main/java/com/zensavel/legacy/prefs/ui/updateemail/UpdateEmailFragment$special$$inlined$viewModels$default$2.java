/*
 * Turns the owner producer into a ViewModelStoreOwner by invoking it and casting the result. The
 * fragment wraps this in an unsynchronized lazy, so it runs at most once and yields the fragment
 * itself.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Resolves the view model store owner from the given producer.
public final class UpdateEmailFragment$special$$inlined$viewModels$default$2 extends Lambda implements Function0 {
    final Function0 ownerProducer;

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) ownerProducer.invoke();
    }

    public UpdateEmailFragment$special$$inlined$viewModels$default$2(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
