/*
 * Zero-argument Kotlin function that, on each invoke, fetches BuildInfo from the Koin container
 * reached through the given ComponentCallbacks, passing along the optional qualifier and
 * parameters. PromotionFragment wraps it in a synchronized lazy, so the lookup runs once, on first
 * access of that lazy.
 */
package com.zensavel.legacy.main;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import app.buildinfo.BuildInfo;

import org.koin.android.ext.android.ComponentCallbackExtKt;

/**
 * Resolves {@link BuildInfo} from Koin for a lazy delegate.
 */
public final class PromotionFragmentLazyDependency extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(callbacks).get(Reflection.getOrCreateKotlinClass(BuildInfo.class), qualifier, parameters);
    }

    public PromotionFragmentLazyDependency(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
