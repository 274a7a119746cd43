/*
 * Creates a new UpsellCoordinator on each invocation; the shared INSTANCE has no fields, so one
 * object can serve every lazy that uses it.
 */
package com.zensavel.legacy.notification;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.upsell.UpsellCoordinator;

final class NavigatorProvider extends Lambda implements Function0 {
    public static final NavigatorProvider INSTANCE = new NavigatorProvider();

    @Override
    public final UpsellCoordinator invoke() {
        return new UpsellCoordinator();
    }

    NavigatorProvider() {
        super(0);
    }
}
