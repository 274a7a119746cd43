package com.zensavel.legacy.notification;

import ik.a_2;

import jk.t_2;

import app.upsell.UpsellCoordinator;

/**
 * Every invoke builds a new UpsellCoordinator. The shared INSTANCE holds no state.
 */
final class NavigatorProvider extends t_2 implements a_2 {
    public static final NavigatorProvider INSTANCE = new NavigatorProvider();

    @Override
    public final UpsellCoordinator invoke() {
        return new UpsellCoordinator();
    }

    NavigatorProvider() {
        super(0);
    }
}
