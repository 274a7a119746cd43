/*
 * Initializer for the fragment's controller lazy. Each invoke builds a new
 * DeleteAccountCoordinator, but the lazy calls it once and caches the result per fragment.
 */
package com.zensavel.android.feature.account.delete.ui;

import account.DeleteAccountCoordinator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ControllerFactory extends Lambda implements Function0 {
    public static final ControllerFactory INSTANCE = new ControllerFactory();

    ControllerFactory() {
        super(0);
    }

    @Override
    public final DeleteAccountCoordinator invoke() {
        return new DeleteAccountCoordinator();
    }
}
