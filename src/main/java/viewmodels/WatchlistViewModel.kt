/*
 * Holds the user's watchlist for the UI and derives the lists shown from it. A coroutine started
 * at construction collects watchlist resources from the repository and posts each changed response
 * into one LiveData. Uuid lists for all items, shows and VOD items are mapped from that LiveData.
 * The show and VOD lists are switch-mapped onto their handlers' load or reset results. VOD items
 * for display are set separately through updateVodItems and clearVodItems, and stopObserving
 * detaches a lifecycle owner from the repository and every derived stream except vodItems.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.NoOpItemsHandler
import app.repository.PrefetchItemsHandler
import app.repository.WatchlistRepository
import util.toException
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.item.extensions.isVOD
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.models.ListResponse
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/** A watchlisted episode or bonus feature as the lists hold it. */
typealias VodItem = ItemData<VODAttributes, VODLinks>

open class WatchlistViewModel(
    private val watchlistRepository: WatchlistRepository,
    private val showsRepository: NoOpItemsHandler,
    private val episodesRepository: PrefetchItemsHandler,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ViewModel() {

    // Single source of truth for the held watchlist; only launchWatchlistFetch writes it, and
    // every derived stream below reads through responses.
    private val responseSource: MutableLiveData<ListResponse> = MutableLiveData()
    private val responses: LiveData<ListResponse> = responseSource
    // Wraps each held response as a success resource, so getWatchlist callers never see loading or
    // error states from here.
    private val watchlistResources = responses.map {
        NetworkResource.success(it)
    }

    private val vodItemsSource: MutableLiveData<List<VodItem>> = MutableLiveData()

    init {
        Logger.log("init()", tag = TAG, forced = true)
        // Starts a forced fetch as soon as the view model is built.
        launchWatchlistFetch(true)
    }

    // A response with null data or null items maps to an empty list rather than null.
    val itemUuids = responses.map { response ->
        response.data?.items?.map {
            it.uuid
        } ?: emptyList()
    }

    val showUuids = responses.map { response ->
        response.data?.items?.filter {
            it.type == ItemType.SHOW
        }?.map {
            it.uuid
        } ?: emptyList()
    }

    val vodUuids = responses.map { response ->
        response.data?.items?.filter {
            it.type.isVOD()
        }?.map {
            it.uuid
        } ?: emptyList()
    }

    // An empty show list calls reset() instead of load(), so removing the last show swaps in the
    // handler's reset stream; each new uuid list replaces the previously observed source.
    val showItems = showUuids.switchMap { uuids: List<String> ->
        if (uuids.isEmpty()) {
            showsRepository.reset()
        } else {
            showsRepository.load(uuids, false)
        }
    }

    val vodItems: LiveData<List<VodItem>>
        get() = vodItemsSource

    // Same rule as showItems, applied to items whose type counts as VOD.
    val vodItemResults = vodUuids.switchMap { uuids: List<String> ->
        if (uuids.isEmpty()) {
            episodesRepository.reset()
        } else {
            episodesRepository.load(uuids, false)
        }
    }

    // Collects the watchlist on the dispatcher and publishes responses that differ from the local one.
    fun launchWatchlistFetch(force: Boolean?) {
        viewModelScope.launch {
            withContext(dispatcher) {
                Logger.log("getWatchlist() force: $force", tag = TAG)
                // A null force is treated as not forced.
                val forceFetch = force ?: false
                // Hands the repository the currently held response, which is null before the first
                // post.
                val flow = watchlistRepository.fetchWatchlist(responses.value, forceFetch)
                // A thrown error is logged and ends collection; the held response stays unchanged.
                flow.catch {
                    Logger.logError(
                        error = it.toException,
                        tag = TAG,
                        message = "getWatchlist() message: " + it.message
                    )
                }.collect { resource ->
                    when {
                        resource.isLoading() == true -> {
                            Logger.log("getWatchlist() loading...", tag = TAG)
                        }
                        resource.isSuccess() -> {
                            Logger.log(
                                "getWatchlist() Successful w/ data: ${resource.data}",
                                tag = TAG
                            )
                            resource.data?.let { data ->
                                if (responses.value == data) {
                                    Logger.log(
                                        "getWatchlist() data matches local data. Ignoring update.",
                                        tag = TAG
                                    )
                                } else {
                                    // postValue is used because this runs on the injected
                                    // dispatcher, which need not be the main thread.
                                    responseSource.postValue(data)
                                }
                            }
                        }
                        resource.error != null -> {
                            Logger.log(
                                "getWatchlist() Failure w/ error: " + resource.error,
                                tag = TAG
                            )
                        }
                    }
                }
            }
        }
    }

    private fun fetchWatchlist(force: Boolean): LiveData<NetworkResource<ListResponse>> {
        Logger.log("loadWatchlist() forced: $force", tag = TAG)
        return watchlistRepository.load(force) as LiveData<NetworkResource<ListResponse>>
    }

    fun getWatchlist(force: Boolean): LiveData<NetworkResource<ListResponse>> {
        Logger.log("load() forced: $force", tag = TAG)
        fetchWatchlist(force)
        Logger.log(
            "load() returning local watchlist liveData while fetching. watchlist: " + responses.value,
            tag = TAG
        )
        // Returns the stream fed by launchWatchlistFetch, not the LiveData from the repository
        // load above.
        return watchlistResources
    }

    fun toggleWatchlistItemByUuid(uuid: String, onComplete: (Any?) -> Unit) {
        // Only removes the uuid from the watchlist.
        watchlistRepository.removeFromWatchlist(uuid, onComplete = onComplete)
    }

    fun toggleWatchlistItem(type: ItemType, uuid: String, onComplete: (Any?) -> Unit) {
        watchlistRepository.addToWatchlist(
            type = type.name.lowercase(Locale.ROOT),
            uuid = uuid,
            onComplete = onComplete
        )
    }

    fun updateVodItems(vodItems: List<VodItem>) {
        Logger.log("onUpdateVodAdapter()", tag = TAG)
        // setValue must run on the main thread; callers off it would throw.
        vodItemsSource.value = vodItems
    }

    fun clearVodItems() {
        Logger.log("onDestroy()", tag = TAG, forced = true)
        // Empties the list instead of nulling it, so observers still receive a list.
        vodItemsSource.value = emptyList()
    }

    fun stopObserving(owner: LifecycleOwner) {
        watchlistRepository.removeObserver(owner)
        itemUuids.removeObservers(owner)
        showUuids.removeObservers(owner)
        vodUuids.removeObservers(owner)

        showItems.removeObservers(owner)
        vodItemResults.removeObservers(owner)
    }

    fun refreshShows() {
        // Asks the handler for its next page; it does not reload from the first page.
        showsRepository.loadNextPage()
    }

    fun refreshEpisodes() {
        episodesRepository.loadNextPage()
    }

    private companion object {
        private const val TAG = "WatchlistViewModel"
    }
}
