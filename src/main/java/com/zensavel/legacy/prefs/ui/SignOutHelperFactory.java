/*
 * Creates a new SoundboardPlayer on every invoke; SettingsActivity hands the shared INSTANCE to a
 * lazy, so each activity makes one instance.
 */
package com.zensavel.legacy.prefs.ui;

import app.session.SoundboardPlayer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SignOutHelperFactory extends Lambda implements Function0 {

    public static final SignOutHelperFactory INSTANCE = new SignOutHelperFactory();

    SignOutHelperFactory() {
        super(0);
    }

    @Override
    public final SoundboardPlayer invoke() {
        return new SoundboardPlayer();
    }
}
