package com.zensavel.android.core.corepreferences.data.prefs;

import ik.Function0;

import jk.Lambda;

import app.coroutine2.Unit;

/**
 * Shared no-op used when no disabledAction is given; invoke always returns Unit.INSTANCE.
 */
final class DefaultDisabledAction extends Lambda implements Function0<Unit> {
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
