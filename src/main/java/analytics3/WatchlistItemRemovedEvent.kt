package analytics3

import analytics.AnalyticsEvent
import com.zensavel.android.core.coremodel.model.item.ItemType
import java.util.Locale

/**
 * Sent after an item was removed from the watchlist, with the same properties as
 * WatchlistItemAddedEvent.
 */
class WatchlistItemRemovedEvent(type: ItemType, uuid: String) : AnalyticsEvent {
    private val eventProperties: Map<String, Any?> =
        mapOf("item_type" to type.toString().lowercase(Locale.ROOT), "item_id" to uuid)

    override fun name(): String = "Watchlist Item Removed"

    override fun properties(): Map<String, Any?> = eventProperties
}
