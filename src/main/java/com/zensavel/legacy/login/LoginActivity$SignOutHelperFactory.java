/*
 * Zero-argument factory that returns a new SoundboardPlayer on every call; LoginActivity holds it
 * in a lazy, so one instance per activity is made on first sign-out.
 */
package com.zensavel.legacy.login;

import app.session.SoundboardPlayer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class LoginActivity$SignOutHelperFactory extends Lambda implements Function0 {
    public static final LoginActivity$SignOutHelperFactory INSTANCE = new LoginActivity$SignOutHelperFactory();

    LoginActivity$SignOutHelperFactory() {
        super(0);
    }

    @Override // ik.Function0
    public final SoundboardPlayer invoke() {
        return new SoundboardPlayer();
    }
}
