/*
 * Stateless initializer kept as one shared INSTANCE. invoke builds a new BillingCoordinator on
 * every call, so a Lazy that wraps it creates one coordinator on first access.
 */
package com.zensavel.legacy.login;

import billing.BillingCoordinator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlansProviderFactory extends Lambda implements Function0 {
    public static final PlansProviderFactory INSTANCE = new PlansProviderFactory();

    PlansProviderFactory() {
        super(0);
    }

    @Override
    public final BillingCoordinator invoke() {
        return new BillingCoordinator();
    }
}
