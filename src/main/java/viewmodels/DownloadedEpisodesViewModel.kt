/*
 * Builds the downloaded-items list for one series from the download metadata cache and publishes
 * it through LiveData. getEpisodes is the entry point. It reads every cached key and hands the key
 * set to the two injected repositories. It then keeps the keys whose cached show matches the
 * series, groups their items under season keys or one bonus key, and flattens the groups into a
 * sorted list. getEpisodeCount and getEpisodeStatus are mapped views over the header-less
 * LiveData, and each call to them runs a full rebuild.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.downloads.DownloadCacheHolder
import app.playback2.PlayedPositionsRepo
import app.repository.DownloadRepository
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.season.SeasonAttributes
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class DownloadedEpisodesViewModel(
        private val metadataManager: DownloadCacheHolder, private val context: Context) : ViewModel(), KoinComponent {
    // MVVM
    private val seriesLiveDataMap = mutableMapOf<String, MutableLiveData<NetworkResource<List<DownloadListItem>>>>()
    /**
     * Same per-series store as seriesLiveDataMap, but for lists built without header rows; both
     * getEpisodeCount and getEpisodeStatus read from here.
     */
    private val plainSeriesLiveDataMap = mutableMapOf<String, MutableLiveData<NetworkResource<List<DownloadListItem>>>>()
    private val episodesLiveData = MutableLiveData<Any?>()

    private fun addItemToMap(items: MutableMap<DownloadListItem, MutableList<DownloadedEpisodeItem>>,
                             episodeItem: ItemData<*, *>?) {
        if (episodeItem == null) return
        when (episodeItem.type) {
            ItemType.BONUS_FEATURE -> {
                // id is same for all bonus features
                val key = EmptyDownloadItem.INSTANCE
                ensureKey(items, key)
                val item = DownloadedEpisodeItem(episodeItem)
                items[key]!!.add(item)
            }
            ItemType.EPISODE -> {
                val season = metadataManager.cache.loadSeason(context, episodeItem.uuid)
                // An episode whose season is missing from the cache is left out of the list and
                // the count.
                if (season == null) return
				
				// group by season
                val key = SeasonHeaderItem(season)
                // Episodes share a group only if SeasonHeaderItem instances built from the same
                // season are equal as map keys.
                ensureKey(items, key)
                val item = DownloadedEpisodeItem(episodeItem)
                items[key]!!.add(item)
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun ensureKey(items: MutableMap<DownloadListItem, MutableList<DownloadedEpisodeItem>>,
                          key: DownloadListItem) {
        // Creates the group's list on first sight, so the `!!` lookups in addItemToMap always find
        // one.
        if (!items.containsKey(key)) {
            items[key] = mutableListOf()
        }
    }

    /**
     * Emits groups in key order, each followed by its items sorted by number; with containDetails
     * the key itself comes before its group. Example: keys {Season 2, bonus, Season 1} give S1
     * header, S1 episodes, S2 header, S2 episodes, bonus key, bonus items; without details only
     * the items, in that order.
     */
    private fun flattenEpisodes(bySeason: MutableMap<DownloadListItem, MutableList<DownloadedEpisodeItem>>, containDetails: Boolean): MutableList<DownloadListItem> {
        val sortedSet = sortKeys(bySeason.keys)
        val final = mutableListOf<DownloadListItem>()
        for (item in sortedSet) {
            if (containDetails) {
                final.add(item)
            }
            final.addAll(sortByNumber(bySeason[item]!!))
        }
        return final
    }

    // bonus features sort after the seasons, seasons by their number
    private fun compareKeys(o1: DownloadListItem, o2: DownloadListItem) = when {
        o1 is EmptyDownloadItem -> {
            1
        }
        o2 is EmptyDownloadItem -> {
            -1
        }
        else -> {
            o1 as SeasonHeaderItem
            o2 as SeasonHeaderItem
            (o1.season.attributes as SeasonAttributes).number.compareTo((o2.season.attributes as SeasonAttributes).number)
        }
    }

    /**
     * Keeps only keys whose cached show has a uuid equal to seriesUUID. Keys with no cached
     * show are skipped.
     */
    private fun groupEpisodesBySeason(seriesUUID: String, episodes: MutableSet<String>): MutableMap<DownloadListItem, MutableList<DownloadedEpisodeItem>> {
        // group by season first
        val bySeason = mutableMapOf<DownloadListItem, MutableList<DownloadedEpisodeItem>>()
        for (key in episodes) {
            val season = metadataManager.cache.loadShow(context, key)
            if (season != null && season.uuid == seriesUUID) {
                val item = metadataManager.cache.loadItem(context, key)
                addItemToMap(bySeason, item)
            }
        }
        return bySeason
    }

    /**
     * Each call rebuilds the header-less list and returns a new mapped LiveData; null data counts
     * as 0.
     */
    fun getEpisodeCount(seriesUUID: String): LiveData<Int> {
        return getEpisodes(seriesUUID, false).map {
            (it.data as List<*>?)?.size ?: 0
        }
    }

    open fun getEpisodes(seriesUUID: String, containDetails: Boolean): LiveData<NetworkResource<List<DownloadListItem>>> {
        // There is one LiveData per series and detail mode, reused on every call, so earlier
        // observers also receive later rebuilds.
        val liveDataMap = if (containDetails) seriesLiveDataMap else plainSeriesLiveDataMap
        if (!liveDataMap.containsKey(seriesUUID)) {
            liveDataMap[seriesUUID] = MutableLiveData()
        }
        // Every cache lookup below runs synchronously on the calling thread; only delivery of the
        // result is deferred.
        val episodes = metadataManager.cache.getCachedKeys(context)
        // The full key set is passed on before the series filter, so both repositories see every
        // cached download.
        downloadManager.updateKeys(episodes)
        downloadRepository.updateKeys(episodes)
        val bySeason = groupEpisodesBySeason(seriesUUID, episodes)
        val final = flattenEpisodes(bySeason, containDetails)
        // postValue delivers on the main thread; if several posts land before it runs, observers
        // only see the last list.
        liveDataMap[seriesUUID]!!.postValue(NetworkResource.success(final))
        return liveDataMap[seriesUUID]!!
    }

    open fun getEpisodeStatus(seriesUUID: String): LiveData<NetworkResource<Void?>> {
        // This shares the per-series header-less LiveData with getEpisodes, so observers of the
        // detailed list are not affected.
        return getEpisodes(seriesUUID, false).map {
            NetworkResource.success(null)
        }
    }

    private fun sortByNumber(episodes: List<DownloadedEpisodeItem>): List<DownloadedEpisodeItem> {
        // sortedWith is stable, so episodes with equal numbers keep the order in which cached keys
        // were iterated.
        return episodes.sortedWith { o1, o2 -> compareVodNumbers(o1, o2) }
    }

    private fun compareVodNumbers(o1: DownloadedEpisodeItem, o2: DownloadedEpisodeItem) = o1.item.attributes.number.compareTo(o2.item.attributes.number)

    /**
     * A sorted set keeps one key per zero comparison, so two season headers with the same number
     * collapse into the first inserted and the other group is not emitted.
     */
    private fun sortKeys(input: MutableSet<DownloadListItem>) = input.toSortedSet(Comparator { o1: DownloadListItem, o2: DownloadListItem -> compareKeys(o1, o2) })

    private val downloadManager: PlayedPositionsRepo by inject()
    private val downloadRepository: DownloadRepository by inject()
}
