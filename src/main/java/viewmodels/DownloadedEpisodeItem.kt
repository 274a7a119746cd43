package viewmodels

import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks

/**
 * A row of the downloads list for one downloaded episode or bonus feature (whose attributes are
 * VOD attributes).
 */
class DownloadedEpisodeItem(episode: ItemData<*, *>) : DownloadListItem() {
    @Suppress("UNCHECKED_CAST")
    val item = episode as ItemData<VODAttributes, VODLinks>

    override fun equals(other: Any?) = other is DownloadedEpisodeItem && item == other.item

    override fun hashCode() = item.hashCode()

    override fun toString() = "DownloadedEpisodeItem(item=$item)"
}
