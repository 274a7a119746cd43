/*
 * Analytics event named "Episode Download Clicked". Its properties hold the clicked item's type in
 * lower case and the item's uuid, built once in the constructor and returned unchanged by
 * properties().
 */
package app.analytics.events;

import com.zensavel.android.core.coremodel.model.item.ItemData;

import java.util.Locale;
import java.util.Map;

import analytics.AnalyticsEvent;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeDownloadClickedEvent implements AnalyticsEvent {
    private final Map eventProperties;

    public EpisodeDownloadClickedEvent(ItemData item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Locale.ROOT keeps the lowercased type the same whatever the device locale is, for
        // example avoiding the Turkish dotless i.
        this.eventProperties = MapsKt.mapOf(TuplesKt.to("item_type", item.getType().toString().toLowerCase(Locale.ROOT)), TuplesKt.to("item_id", item.getUuid()));
    }

    @Override // analytics.AnalyticsEvent
    public Map properties() {
        return this.eventProperties;
    }

    @Override // analytics.AnalyticsEvent
    public String name() {
        return "Episode Download Clicked";
    }
}
