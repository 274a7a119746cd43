package analytics3

import analytics.AnalyticsEvent
import com.zensavel.android.core.coremodel.model.item.ItemType
import java.util.Locale

/**
 * Sent when a search result is opened: the item and the query that found it (null when no query
 * is set).
 */
class SearchEvent(uuid: String, type: ItemType, query: String?) : AnalyticsEvent {
    private val eventProperties: Map<String, Any?> = mapOf(
        "item_type" to type.toString().lowercase(Locale.ROOT),
        "item_id" to uuid,
        "query" to query,
    )

    override fun name(): String = "Search"

    override fun properties(): Map<String, Any?> = eventProperties
}
