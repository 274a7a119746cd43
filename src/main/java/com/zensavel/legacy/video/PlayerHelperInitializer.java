/*
 * A stateless lazy initializer that creates a new UpsellCoordinator on each invoke. LiveFragment's
 * lazy calls it once, so each fragment keeps its own coordinator.
 */
package com.zensavel.legacy.video;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.upsell.UpsellCoordinator;

final class PlayerHelperInitializer extends Lambda implements Function0 {
    public static final PlayerHelperInitializer INSTANCE = new PlayerHelperInitializer();

    PlayerHelperInitializer() {
        super(0);
    }

    @Override
    public final UpsellCoordinator invoke() {
        return new UpsellCoordinator();
    }
}
