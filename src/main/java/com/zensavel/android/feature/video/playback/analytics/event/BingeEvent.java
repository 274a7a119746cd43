/*
 * Builds an analytics event named BingeEvent that records playback started from binge. The
 * constructor copies four fields of a BingeInfo, lowercasing the item type, into a fixed string
 * map under a constant label, and properties() hands out that same map.
 */
package com.zensavel.android.feature.video.playback.analytics.event;

import android.annotation.SuppressLint;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsEvent;

@SuppressLint("DefaultLocale")
public final class BingeEvent implements AnalyticsEvent {
    private final Map<String, String> properties;

    public BingeEvent(BingeInfo bingeInfo) {
        Intrinsics.checkNotNullParameter(bingeInfo, "bingeInfo");
        Pair[] pairs = new Pair[5];
        pairs[0] = TuplesKt.to("label", "started_from_binge");
        pairs[1] = TuplesKt.to("item_id", bingeInfo.getItemId());
        // toLowerCase() without a Locale follows the device's default locale, which is what the
        // DefaultLocale lint suppression on the class covers; for example "EPISODE" becomes
        // "episode".
        String itemType = bingeInfo.getItemType().toLowerCase();
        Intrinsics.checkNotNullExpressionValue(itemType, "this as java.lang.String).toLowerCase()");
        pairs[2] = TuplesKt.to("item_type", itemType);
        pairs[3] = TuplesKt.to("channel_id", bingeInfo.getChannelId());
        pairs[4] = TuplesKt.to("previous_item_id", bingeInfo.getPrevItemId());
        properties = MapsKt.mapOf(pairs);
    }

    @Override
    public String name() {
        return "BingeEvent";
    }

    @Override
    public Map<String, Object> properties() {
        // The double cast widens the String map to Map<String, Object> without copying it; the
        // unchecked cast holds because the field is declared with String values.
        return (Map<String, Object>) (Map) properties;
    }
}
