/*
 * Abstract base type whose public constructor takes a Kotlin marker and delegates to the private
 * one.
 */
package com.zensavel.android.feature.video.ad.analytics.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdRollType {

    public AdRollType(DefaultConstructorMarker marker) {
        this();
    }

    private AdRollType() {
    }
}
