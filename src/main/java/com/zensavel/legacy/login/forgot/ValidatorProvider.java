/*
 * Shared stateless initializer whose invoke returns a new LoginValidator on each call. The
 * fragment's Lazy calls it once, on first getLoginValidator use.
 */
package com.zensavel.legacy.login.forgot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import validation.LoginValidator;

final class ValidatorProvider extends Lambda implements Function0 {
    public static final ValidatorProvider INSTANCE = new ValidatorProvider();
    ValidatorProvider() {
        super(0);
    }

    @Override
    public final LoginValidator invoke() { return new LoginValidator();
    }
}
