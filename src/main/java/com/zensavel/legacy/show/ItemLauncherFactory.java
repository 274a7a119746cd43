package com.zensavel.legacy.show;

import app.upsell.UpsellCoordinator;

import ik.Function0;

import jk.Lambda;

/**
 * One shared stateless instance. Each invoke builds a new UpsellCoordinator.
 */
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
