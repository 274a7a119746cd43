/*
 * Shows an up-next list of video items in a RecyclerView and loads them either from the watchlist
 * view model or from a URL-based loader, depending on the playlist type. newInstance puts the next
 * URL, the content and the type ordinal into arguments, and onCreate reads them back.
 * createAdapter builds the UpNextAdapter and wires LiveData observers that push watchlist uuids,
 * played positions, ratings and user data into a shared MetadataManager and AppState, then redraw
 * the list. updateAdapter copies each loaded list into the activity-scoped UpNextViewModel and,
 * for non-default lists, scrolls to the current content. A host can call updateContent later to
 * swap the content and type.
 */
package com.zensavel.legacy.video.episode.upnext

import app.upnext.UpNextAdapter
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.app.R
import app.item.ItemStateStore as MetadataManager
import app.StringRes
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.android.core.corepreferences.data.prefs.BooleanPreference
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.ondemand.ui.SimpleOnDemandableContentFragment
import org.koin.android.ext.android.getKoin
import diagnostics.DebugLog
import download.DownloadStateListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import prefs.BooleanChangeListener
import logging.logLifecycleEvent
import extensions.attachViewModel
import extensions.observeData
import app.item.ui.ItemOptionsHandler
import ui.pagination.PaginatedAdapter
import app.playlist.PlaylistType
import preferences.PreferenceStore
import preferences.Preferences
import app.util2.weakRef
import app.home.AppState
import performance.PerformanceTracer
import viewmodels.PlayedPositionsViewModel
import viewmodels.RatingsViewModel
import viewmodels.UrlVodViewModel
import viewmodels.WatchlistViewModel

class UpNextFragment :
    SimpleOnDemandableContentFragment<ItemData<VODAttributes, VODLinks>, UpNextAdapter>() {

    /**
     * URL used for the default list and for paging it; when null, default loads give an empty
     * LiveData and reaching the end fetches nothing.
     */
    private var nextUrl: String? = null

    /**
     * Set from arguments in onCreate and replaced by updateContent; its attributes decide where
     * scrollToContent lands.
     */
    private lateinit var content: ItemData<VODAttributes, VODLinks>

    private lateinit var smoothScroller: LinearSmoothScroller
    /**
     * The scroller is built here because it needs a Context; SNAP_TO_START aligns the target row
     * with the top of the list.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }

    /**
     * Assigned only in createAdapter; updateContent checks isInitialized, while the observers and
     * downloadStateStore assume createAdapter has already run.
     */
    private lateinit var upNextAdapter: UpNextAdapter

    val autoPlayViewModel: UrlVodViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    private val watchlistViewModel: WatchlistViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel()
    }

    val metadataViewModel: PlayedPositionsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel()
    }

    val progressViewModel: RatingsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nextUrl = arguments?.getString("extra_key_next_url")
        // Content is required: a missing value or one that fails the cast throws
        // IllegalArgumentException.
        content = requireArguments().getSerializable("extra_key_content") as? ItemData<VODAttributes, VODLinks>
            ?: throw IllegalArgumentException("No video content found. Did you create this with newChannelInstance(content)?")
        // Reverses the ordinal stored by newInstance, so the enum order must stay stable; an
        // absent key falls back to ordinal 0.
        detailType = PlaylistType.values()[arguments?.getInt("extra_key_detail_type", 0) ?: 0]
        logLifecycleEvent("onCreate() detailType: $detailType")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop observing the watchlist once the view is destroyed
        watchlistViewModel.stopObserving(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val trace = PerformanceTracer.startTrace("UpNextFragment:onViewCreatedTrace")
        super.onViewCreated(view, savedInstanceState)

        attachViewModel(this, upNextViewModel)

        autoPlayViewModel.autoPlay.observe(this.viewLifecycleOwner) { shouldPlay ->
            logLifecycleEvent("onViewCreated() autoPlaying observed -> $shouldPlay")
            shouldPlay?.let { upNextAdapter.setAutoPlay(it) }
        }

        // disable swipe to refresh unless we are loading the default list
        getSwipeRefresh()?.let { srl -> srl.isEnabled = detailType == PlaylistType.Default }
        trace.stop()
    }

    override fun createAdapter(): UpNextAdapter {
        val metadataManager = MetadataManager()
        val appState = AppState(null)

        // The store reads from the Koin-resolved Preferences held in analytics.
        val prefs = PreferenceStore().also { it.setSource(analytics) }

        // Paging is routed by type: Watchlist refreshes episodes, Download loads nothing more, and
        // every other type fetches more items from nextUrl if it is set.
        val onEndReachedListener = object : PaginatedAdapter.OnEndReachedListener {
            override fun onEndReached() {
                when (detailType) {
                    PlaylistType.Watchlist -> watchlistViewModel.refreshEpisodes()
                    PlaylistType.Download -> Unit
                    else -> nextUrl?.let {  autoPlayViewModel.refreshVodItems(it) }
                }
            }
        }

        // The listener is held through weakRef, but it stays alive because autoPlayListener is a
        // field of this fragment.
        upNextAdapter = UpNextAdapter(
            onEndReachedListener,
            itemSelectedListener,
            ItemOptionsHandler(
                requireActivity()
            ),
            metadataManager,
            appState,
            itemListener,
            autoPlayPref,
            prefs,
            content,
            detailType,
            weakRef(autoPlayListener)
        )

        // An empty list is applied too, so the manager clears previously watchlisted uuids.
        watchlistViewModel.itemUuids.observe(viewLifecycleOwner) { uuids ->
            metadataManager.setWatchlistedUuids(uuids)
            upNextAdapter.notifyDataSetChanged()
        }

        (metadataViewModel.playedPositions as LiveData<Map<*, *>>).observe(viewLifecycleOwner) { playedDurations ->
            if (playedDurations.isNotEmpty()) {
                // Empty maps are skipped, so positions set earlier stay in the manager, unlike the
                // watchlist uuids above.
                metadataManager.setPlaybackPositions(playedDurations)
                upNextAdapter.notifyDataSetChanged()
            }
        }

        (progressViewModel.ratings as LiveData<Map<*, *>>).observe(viewLifecycleOwner) { ratings ->
            if (ratings.isNotEmpty()) {
                // As with positions, an empty ratings map leaves earlier ratings in place.
                metadataManager.setRatings(ratings)
                upNextAdapter.notifyDataSetChanged()
            }
        }

        // User data from downloadViewModel goes into the AppState shared with the adapter, so
        // every row is redrawn.
        observeData(this, downloadViewModel.user, Observer { downloads ->
            appState.setUserData(downloads)
            upNextAdapter.notifyDataSetChanged()
        })

        return upNextAdapter
    }

    /**
     * Mirrors the list into the shared view model before giving it to the adapter, so adapterList
     * reflects the same items.
     */
    public override fun updateAdapter(adapter: UpNextAdapter, dataList: List<ItemData<VODAttributes, VODLinks>>) {
        upNextViewModel.updateItems(dataList)
        adapter.setEpisodes(dataList)
        onDemandViewModel.loadVideos()
        // Only Watchlist, Download or other non-default lists jump to the current content; the
        // default list keeps its position.
        if (detailType != PlaylistType.Default) {
            scrollToContent(dataList)
        }
    }

    /**
     * Reads the activity-scoped view model, so it can return null before the first updateAdapter
     * call.
     */
    override val adapterList: List<ItemData<*, *>>?
        get() = upNextViewModel.items.value as List<ItemData<*, *>>?

    override val downloadStateStore: DownloadStateListener
        get() = upNextAdapter

    /**
     * Replaces the shown content and detail type; the default list is reloaded.
     */
    fun updateContent(
        appContext: Context,
        nextUrl: String?,
        content: ItemData<VODAttributes, VODLinks>,
        detailType: PlaylistType
    ) {
        logLifecycleEvent("updateContent() updating content fragment added? $isAdded")
        logLifecycleEvent("updateContent() detailType: $detailType")

        // These fields are replaced before loadData runs, so the reload uses the new URL and type.
        this.nextUrl = nextUrl
        this.content = content
        this.detailType = detailType

        // Only the default list is reloaded here; other types keep whatever their existing sources
        // emit.
        if (detailType == PlaylistType.Default) {
            loadData(appContext, true)
        }
        // Skipped when called before createAdapter; the new content is still used once the adapter
        // is built.
        if (this::upNextAdapter.isInitialized) {
            upNextAdapter.setPlayingContent(content)
        }
    }

    /**
     * Scoped to the activity, so fragments in the same activity share one instance built with the
     * arguments of the first requester.
     */
    private val upNextViewModel: UpNextViewModel by activityViewModels {
        UpNextViewModel.Companion.createFactory(activity?.applicationContext as Application, arguments)
    }

    private val analytics: Preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(Preferences::class, null, null)
    }

    /**
     * Holds Default until onCreate or updateContent sets it from arguments.
     */
    private var detailType: PlaylistType = PlaylistType.Default

    /**
     * Stored under the key auto_play, with string resources for the on and off labels.
     */
    private var autoPlayPref = BooleanPreference(
        "auto_play", StringRes.auto_play_on, StringRes.auto_play_off
    )

    /**
     * Forwards every toggle from the adapter to autoPlayViewModel.
     */
    private val autoPlayListener = object : BooleanChangeListener {
        override fun onCheckedChanged(isChecked: Boolean) {
            this@UpNextFragment.logLifecycleEvent("autoPlayListener.onCheckChanged() w/ $isChecked")
            autoPlayViewModel.onAutoPlayToggled(isChecked)
        }
    }

    /**
     * Guarded by isAdded because requireView throws once the fragment is detached.
     */
    private fun scrollToContent(items: List<ItemData<VODAttributes, VODLinks>>) {
        if (isAdded) {
            val attributes = content.attributes
            // Only episodes and bonus features are searched for in the list; any other content
            // gives 0, which means no scroll.
            val index = if (attributes is EpisodeAttributes || attributes is BonusFeatureAttributes) {
                items.indexOf(content)
            } else {
                0
            }

            // Index 0 and a not-found result of -1 do nothing; for content at index 3 the scroller
            // targets position 4.
            if (index > 0) {
                smoothScroller.targetPosition = index + 1
                requireView().findViewById<RecyclerView>(R.id.list_swipe_data).layoutManager?.run {
                    startSmoothScroll(smoothScroller)
                }
            }
        }
    }

    /**
     * Lays the list out vertically, which matches the vertical snap preference of the smooth
     * scroller.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Watchlist returns the watchlist results stream; every other type loads from nextUrl with the
     * given forceRefresh.
     */
    override fun loadData(
        appContext: Context,
        forceRefresh: Boolean
    ): LiveData<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>> {
        logLifecycleEvent("getData() detailType: $detailType | forceRefresh: $forceRefresh")
        val result = when (detailType) {
            PlaylistType.Watchlist -> {
                logLifecycleEvent("getData() detailType: WATCHLIST")
                watchlistViewModel.vodItemResults as LiveData<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>>
            }

            else -> {
                logLifecycleEvent("getData() detailType: else using Default")
                nextUrl?.let {
                    autoPlayViewModel.getVODItems(it, forceRefresh)
                }
            }
        }

        // With no nextUrl this falls back to a MutableLiveData that never receives a value, so
        // nothing is shown.
        return result ?: MutableLiveData<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>>()
    }

    override val logTag = "UpNextFragment"

    companion object {
        /**
         * Stores the type as its ordinal, which onCreate turns back into a PlaylistType through
         * values().
         */
        fun newInstance(
            nextUrl: String?,
            content: ItemData<VODAttributes, VODLinks>,
            detailType: PlaylistType
        ): UpNextFragment {
            DebugLog.log("newInstance()", "UpNextFragment", true)
            return UpNextFragment().apply {
                arguments = bundleOf(
                    "extra_key_next_url" to nextUrl,
                    "extra_key_content" to content,
                    "extra_key_detail_type" to detailType.ordinal
                )
            }
        }

    }
}
