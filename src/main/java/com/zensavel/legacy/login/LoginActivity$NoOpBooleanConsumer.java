/*
 * A shared no-op function of one argument, which LoginActivity uses as the observer body for the
 * cast state.
 */
package com.zensavel.legacy.login;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class LoginActivity$NoOpBooleanConsumer extends Lambda implements Function1 {
    public static final LoginActivity$NoOpBooleanConsumer INSTANCE = new LoginActivity$NoOpBooleanConsumer();

    LoginActivity$NoOpBooleanConsumer() {
        super(1);
    }

    // The observed value is ignored.
    public final void handle(Boolean value) {
    }

    @Override // ik.Function1
    public Object invoke(Object obj) {
        // A non-null value that is not a Boolean throws ClassCastException; the function always
        // returns Unit.
        handle((Boolean) obj);
        return Unit.INSTANCE;
    }
}
