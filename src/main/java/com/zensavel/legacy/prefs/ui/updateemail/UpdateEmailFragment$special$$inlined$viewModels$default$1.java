/*
 * Returns the fragment it was built with, which makes the fragment the store owner for the
 * fragment-scoped view model lookup.
 */
package com.zensavel.legacy.prefs.ui.updateemail;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the fragment itself as the view model store owner.
public final class UpdateEmailFragment$special$$inlined$viewModels$default$1 extends Lambda implements Function0 {
    final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return fragment;
    }

    public UpdateEmailFragment$special$$inlined$viewModels$default$1(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
