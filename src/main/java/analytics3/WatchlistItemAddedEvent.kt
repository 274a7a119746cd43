package analytics3

import analytics.AnalyticsEvent
import com.zensavel.android.core.coremodel.model.item.ItemType
import java.util.Locale

/**
 * Sent after an item was added to the watchlist; the type is lowercased with Locale.ROOT, as in
 * EpisodeDownloadClickedEvent.
 */
class WatchlistItemAddedEvent(type: ItemType, uuid: String) : AnalyticsEvent {
    private val eventProperties: Map<String, Any?> =
        mapOf("item_type" to type.toString().lowercase(Locale.ROOT), "item_id" to uuid)

    override fun name(): String = "Watchlist Item Added"

    override fun properties(): Map<String, Any?> = eventProperties
}
