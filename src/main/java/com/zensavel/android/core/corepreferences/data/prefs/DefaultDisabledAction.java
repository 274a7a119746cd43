/*
 * Shared no-op callback: invoking it does nothing and returns Unit. PicklistPreference uses it
 * when no disabled action is given.
 */
package com.zensavel.android.core.corepreferences.data.prefs;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class DefaultDisabledAction extends Lambda<Unit> implements Function0<Unit> {
    public static final DefaultDisabledAction INSTANCE = new DefaultDisabledAction();

    public final void doNothing() {
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    DefaultDisabledAction() {
        // Arity 0 matches Function0.
        super(0);
    }
}
