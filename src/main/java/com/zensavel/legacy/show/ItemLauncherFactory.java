/*
 * Stateless singleton function that builds a new UpsellCoordinator on each call. ShowFragment
 * hands it to a lazy, so each fragment creates at most one coordinator.
 */
package com.zensavel.legacy.show;

import app.upsell.UpsellCoordinator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ItemLauncherFactory extends Lambda implements Function0 {
    public static final ItemLauncherFactory INSTANCE = new ItemLauncherFactory();

    ItemLauncherFactory() {
        super(0);
    }

    @Override
    public final UpsellCoordinator invoke() {
        return new UpsellCoordinator();
    }
}
