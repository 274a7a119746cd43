/*
 * Builds the home screen: a pull-to-refresh RecyclerView driven by HomeAdapter, with click
 * handling for on-demand items, live streams, section links and downloads. onCreateView creates
 * the OnDemandViewModel and the adapter and attaches the adapter to the list. onViewCreated runs
 * next and relies on that adapter: it builds the sub-adapters, binds the feed observer and
 * subscribes to download, user and metadata LiveData. Download events turn into DownloadState
 * values that are pushed into the adapter. User changes and swipes go through fetchFeed to force a
 * feed reload, and onDestroyView nulls the adapter and clears the view cache.
 */
package com.zensavel.legacy.home

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.Video
import com.google.firebase.perf.FirebasePerformance
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.item.extensions.itemTitle
import com.zensavel.android.core.coremodel.model.item.extensions.myUrl
import com.zensavel.android.core.coremodel.model.livestream.extensions.asLiveStream
import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.isEpisode
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import app.navigation.Navigator as FragmentNavigator
import com.zensavel.android.feature.ondemand.ui.OnDemandViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import user.UserViewModel
import analytics2.AnalyticsProvider as Analytics
import app.playlist.PlaylistType as DetailType
import ad.player.DeepLinkHandler as DialogNavigator
import app.ondemand.coordinator.OnDemandCoordinator as DownloadHelper
import app.downloads.DownloadListener as DownloadVideoItemListener
import video.extensions.createPendingDownloadState
import extensions.attachViewModel
import extensions.observe
import app.home.AppState
import app.home.HomeAdapter
import app.home.LiveShowScheduleAdapterFactory as LiveStreamBannerAdapter
import app.home.MarketingAdapterFactory as MarketingBannerAdapter
import app.home.HomeViewModel as PlaylistViewModel
import app.home.FeedEntryObserver as SectionsObserver
import app.home.CarouselAdapterFactory as SkeletonFeedAdapter
import app.home.DetailAdapterFactory as VodItemAdapter
import app.upsell.UpsellCoordinator as PlayerLauncher
import app.item.ItemStateStore as MetadataManager
import app.item.ItemDataListener as OnItemDataClickListener
import legacy.R
import app.feed.ItemClickListener as LiveStreamSelectedListener
import app.feed.ItemSelectionListener as VODItemSelectedListener
import logging.Logger
import android.widget.Toast as MessageBar
import app.item.ui.ItemOptionsHandler as DownloadsPendingListener
import ui.pagination.PaginatedAdapter as EndlessAdapter
import app.player2.PlayerFragment
import app.network.endpoints.ApiEndpoints as StorageManager
import toolbar.SettingsRepository
import app.presentation.ToolbarManager as ToolbarController
import ui.cast.ChromecastCoordinator as EventTracker
import ui.base.BaseFragment
import app.util2.weakRef
import view.inflate2
import viewmodels.VideosViewModel as ContentViewModel
import viewmodels.ListingViewModel as DownloadViewModel
import viewmodels.FeaturedItemsViewModel as FeedViewModel
import viewmodels.FeedEntriesViewModel as HomeViewModel
import viewmodels.UrlVodViewModel as LiveStreamViewModel
import viewmodels.RatingsViewModel as MetadataViewModel
import viewmodels.PlayedPositionsViewModel as PlaybackViewModel
import viewmodels.WatchlistViewModel as ProductViewModel

/**
 * Holds the adapter and the OnDemandViewModel for the life of one view; the listener and observer
 * properties below are created with the fragment, so they already exist before onCreateView hands
 * them to the adapter.
 */
class HomeFragment : BaseFragment() {

    /**
     * Forwards the download lifecycle events of a video to the adapter:
     * - complete
     * - default
     * - paused
     * - pending
     * - queueing
     * - downloading
     */
    private val downloadCallbacks = object {
        // Builds a state with status code 8, which downloadStateObserver logs as COMPLETE, and
        // pushes it into the featured item; it does nothing once onDestroyView has set adapter to
        // null.
        fun onDownloadComplete(video: Video) {
            logLifecycleEvent("onDownloadComplete() w/ video.id: ${video.id} | video.name: ${video.name}")
            adapter?.updateFeaturedDownloadState2(video.createPendingDownloadState(8))
        }

        // Reached from the else branch of downloadStateObserver, for unlisted or null status
        // codes; it sends a plain DownloadState(video) instead of a pending state with a code.
        fun onDownloadDefault(video: Video) {
            logLifecycleEvent("onDownloadDefault() video.id: ${video.id}")
            adapter?.updateFeaturedDownloadState2(DownloadState(video))
        }

        // Code -4 matches the PAUSED branch of downloadStateObserver.
        fun onDownloadPaused(video: Video) {
            logLifecycleEvent("onDownloadPaused() w/ video.id: ${video.id} | video.name: ${video.name}")
            adapter?.updateFeaturedDownloadState2(video.createPendingDownloadState(-4))
        }

        // Code 1 matches the PENDING branch of downloadStateObserver.
        fun onDownloadPending(video: Video) {
            logLifecycleEvent("onDownloadPending() w/ video.id: ${video.id} | video.name: ${video.name}")
            adapter?.updateFeaturedDownloadState2(video.createPendingDownloadState(1))
        }

        // Code -1 matches the QUEUEING branch of downloadStateObserver.
        fun onDownloadQueueing(video: Video) {
            logLifecycleEvent("onDownloadQueueing() w/ video.id: ${video.id} | video.name: ${video.name}")
            adapter?.updateFeaturedDownloadState2(video.createPendingDownloadState(-1))
        }

        // Code 2 matches the DOWNLOADING branch; inProgressDownloadsObserved sends the same code
        // for each video it receives.
        fun onDownloading(video: Video) {
            logLifecycleEvent("onDownloading() w/ video.id: ${video.id} | video.name: ${video.name}")
            adapter?.updateFeaturedDownloadState2(video.createPendingDownloadState(2))
        }
    }
    /**
     * Scoped to the activity, so this screen and other screens of the same activity share one user
     * state.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val productViewModel: ProductViewModel by activityViewModel()
    private val bottomNavigationViewModel: BottomNavigationViewModel by activityViewModels()
    /**
     * Scoped to this fragment; listenForMetadata passes it played-position keys and logs what its
     * liveData emits.
     */
    private val playlistViewModel: PlaylistViewModel by viewModels()
    private val analytics: Analytics by inject()
    private val toolbarController: ToolbarController by inject()
    private val storageManager: StorageManager by inject()
    private val dialogNavigator: DialogNavigator by inject()
    private val settingsRepository: SettingsRepository by inject()
    /**
     * Lazy, so it is built on first use from the injected analytics instance.
     */
    private val eventTracker: EventTracker by lazy {
        EventTracker(analytics)
    }

    /**
     * Lazy because it reads the lateinit onDemandViewModel: the first access must come after
     * onCreateView assigns it, or the property access throws. Both callers are download paths that
     * run only once the view exists.
     */
    private val downloadHelper: DownloadHelper by lazy {
        DownloadHelper(weakRef(onDemandViewModel), weakRef(contentViewModel))
    }
    private val playerLauncher: PlayerLauncher by lazy {
        PlayerLauncher()
    }
    /**
     * Set in onAttach only when the host implements FragmentNavigator, and cleared in onDestroy;
     * while it is null, section-link and marketing-banner clicks do nothing.
     */
    private var navigator: FragmentNavigator? = null
    /**
     * Assigned in onCreateView. onDestroyView removes observers from it, so that teardown assumes
     * onCreateView has run.
     */
    private lateinit var onDemandViewModel: OnDemandViewModel
    private val vodSelectedListener = object : VODItemSelectedListener {
        // Opens the selected item through the player launcher with autoplay off and
        // R.id.toolbar_rv as the position argument; the call is skipped when the fragment has no
        // activity.
        override fun onItemSelected(vodItem: ItemData<*, *>,
            itemType: String?,
            detailType: DetailType) {
            logLifecycleEvent("VODItemSelectedListener.onItemSelected()", "HomeFragment")
            activity?.let {
                playerLauncher.onItemSelected(activity = it,
                    item = vodItem,
                    searchTerm = itemType,
                    detailType = detailType,
                    userViewModel = userViewModel,
                    autoplay = false,
                    position = R.id.toolbar_rv,
                    videosViewModel = contentViewModel)
            }
        }
    }
    /**
     * Non-null only between onCreateView and onDestroyView; every download update goes through a
     * safe call, so late events after the view is gone are dropped.
     */
    private var adapter: HomeAdapter? = null
    private val itemClickListener = object : OnItemDataClickListener {
        // Routes a click by item type: live streams go to the live-stream listener, live shows
        // open by URL, and anything else opens the detail screen.
        override fun onItemData(itemData: ItemData<*, *>) {
            logLifecycleEvent("OnItemDataClickListener.launch() w/ item: $itemData", "HomeFragment")
            if (activity != null) {
                when (itemData.type) {
                    ItemType.LIVE_STREAM -> {
                        liveStreamListener.onItemClick(
                            itemData.asLiveStream()
                        )
                    }
                    ItemType.LIVE_SHOW -> {
                        // openLiveStream strips a leading "/live/" from the URL before looking up
                        // the stream.
                        openLiveStream(itemData.myUrl())
                    }
                    else -> {
                        (activity as FragmentNavigator).showItemDetails(itemData)
                    }
                }
            }
        }
    }
    private val feedViewModel: FeedViewModel by viewModel()

    /**
     * Shared by itemClickListener, openLiveStream and the live banner, so every live-stream entry
     * point ends in the same player launcher calls.
     */
    private val liveStreamListener = object : LiveStreamSelectedListener {
        override fun onItemClick(liveStream: ItemData<*, *>) {
            logLifecycleEvent("LiveStreamSelectedListener.onLiveStreamSelected() w/ liveStream: $liveStream")
            activity?.let {
                playerLauncher.onLiveStreamSelected(activity = it,
                    liveStream = liveStream,
                    userViewModel = userViewModel,
                    videosViewModel = contentViewModel,
                    bottomNavigationViewModel = bottomNavigationViewModel)
            }
        }

        // Tells the player launcher that the stream finished; like onItemClick, it does nothing
        // while the fragment has no activity.
        override fun onStreamClick() {
            logLifecycleEvent("LiveStreamSelectedListener.onLiveStreamFinished()")
            activity?.let {
                playerLauncher.onLiveStreamFinished(it)
            }
        }
    }
    private val liveStreamViewModel: LiveStreamViewModel by viewModel()
    private val downloadViewModel: DownloadViewModel by viewModel()

    private val homeViewModel: HomeViewModel by viewModel()

    private val playbackViewModel: PlaybackViewModel by activityViewModel()

    private val metadataViewModel: MetadataViewModel by viewModel()
    private val contentViewModel: ContentViewModel by activityViewModel()

    /**
     * Keyed by view id and filled by findCachedView; onDestroyView clears it so views from an old
     * hierarchy are never returned after the view is recreated.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    companion object {

        fun newInstance(): HomeFragment {
            Logger.log("newInstance()", "HomeFragment", true)
            return HomeFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host counts as a navigator only if it implements FragmentNavigator; otherwise
        // navigator stays null.
        if (context is FragmentNavigator) {
            navigator = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Firebase Performance trace covering inflation and adapter setup; it is stopped just
        // before the view is returned.
        val trace = FirebasePerformance.startTrace("HomeFragment:onCreateViewTrace")
        val view = container?.inflate2(R.layout.fragment_home)
        val parent = view as ViewGroup

        logLifecycleEvent("onCreateView() creating OnDemandViewModel")

        // Assigned first in view creation, because the download helper, the download listener and
        // the observers added in onViewCreated all read this lateinit property.
        onDemandViewModel =
            OnDemandViewModel.createFactory(context?.applicationContext as Application,
                EventEmitterImpl(),
                Logger)
                .create(OnDemandViewModel::class.java)
        attachViewModel(onDemandViewModel)

        val requireActivity = requireActivity()
        val downloadsPendingListener = DownloadsPendingListener(requireActivity)
        val metadataManager = MetadataManager()
        // AppState starts from the user's current value; listenForMetadata later replaces userData
        // on every user change.
        val appState = AppState(userViewModel.user.value)
        val fetchVodItemListener: VODItemSelectedListener = vodSelectedListener
        // The download listener reaches the adapter through weakRef rather than directly.
        val downloadVideoItemListener = weakRef(downloadClickListener)
        val onItemDataClickListener: OnItemDataClickListener = itemClickListener
        // Section header links are parsed as URIs and handed to the navigator; nothing happens if
        // navigator is null.
        val onSectionLinkClickListener: (String) -> Unit = { linkTo ->
            Logger.log("HomeAdapter.onItemDataClickListener" +
                    " -> linkTo: $linkTo", "HomeFragment")
            navigator?.openUri(Uri.parse(linkTo))
        }
        // When the paginated list reports its end, homeViewModel.refresh() is asked for more.
        val onScrollToSectionSwana =
            object : EndlessAdapter.OnEndReachedListener {
                override fun onEndReached() {
                    homeViewModel.refresh()
                }

            }

        // The adapter receives every listener built above; onViewCreated later reads its appState,
        // itemMetadataManager and moreOptionsListener to build the section adapters.
        adapter = HomeAdapter(metadataManager,
            appState,
            fetchVodItemListener,
            downloadsPendingListener,
            downloadVideoItemListener,
            onItemDataClickListener,
            onSectionLinkClickListener,
            onScrollToSectionSwana,
            Logger)

        parent.findViewById<RecyclerView>(R.id.homeRecyclerView)
            .apply {
                layoutManager = LinearLayoutManager(this@HomeFragment.context)
                // The qualified name is needed because a bare adapter here would refer to the
                // RecyclerView's own property.
                adapter = this@HomeFragment.adapter
            }
        parent.findViewById<SwipeRefreshLayout>(R.id.homeRefreshLayout)
            .apply {
                setColorSchemeResources(coreui.R.color.refresh_color)
                val progressViewOffset =
                    this@HomeFragment.resources.getDimensionPixelOffset(R.dimen.refresh_progress_offset)
                // The spinner starts at the offset and ends at twice it; with an offset of 40 px
                // it travels from 40 px to 80 px.
                setProgressViewOffset(true,
                    progressViewOffset,
                    progressViewOffset * 2)
                // A swipe ends up in fetchFeed, which forces a fresh feed request; the spinner is
                // hidden later by the loading-state observer.
                setOnRefreshListener { onRefreshSwiped() }
            }

        trace.stop()
        return parent
    }

    private val downloadClickListener = object : DownloadVideoItemListener {
        override fun onItemDownloaded(item: ItemData<*, *>,
            state: DownloadState?,
            isBatched: Boolean,
            anchor: Bitmap?) {
            // Ignored when the fragment is detached, since the upsell check needs an activity.
            val activity = activity ?: return

            logLifecycleEvent("onDownloadVideoClicked() w/ name: ${item.itemTitle}")
            logLifecycleEvent("onDownloadVideoClicked() w/ currentState: $state")

            // A true result means an upsell was shown instead, so the download is not started.
            val requiresUpsell = playerLauncher.onItemDownloadClicked(activity, userViewModel)
            if (requiresUpsell) {
                logLifecycleEvent("DownloadVideoItemListener.onDownloadVideoClicked() Upsell was attempted. Download ignored.",
                    showLogcat = true)
            } else {
                logLifecycleEvent("DownloadVideoItemListener.onDownloadVideoClicked() Upsell not required.",
                    showLogcat = true)

                // Only episodes go on to the download helper; other item types pass the upsell
                // check and are then dropped without a message.
                if (item.isEpisode) {
                    logLifecycleEvent("onDownloadVideoClicked() w/ item: ${item}")
                    logLifecycleEvent("onDownloadVideoClicked() w/ viewModel: ${onDemandViewModel}")
                    // The current state and the anchor bitmap are passed on; the video-data
                    // argument is null here, unlike the videoDownload observer path, which passes
                    // data and no state.
                    downloadHelper.onDownloadClicked(item, state, null, anchor, onDemandViewModel)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the navigator reference taken in onAttach.
        navigator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        activity?.let {
            // Tears down in this order: cast UI, toolbar, adapter reference, the three
            // OnDemandViewModel observers, and finally the view cache.
            eventTracker.onDestroyUi(it)
        }
        toolbarController.destroyToolbar()
        adapter = null
        // Each observer must be removed from the same LiveData it was added to in onViewCreated:
        // count with downloadStateObserver, videoList with downloadedVideosObserver, networkStatus
        // with inProgressObserver.
        onDemandViewModel.downloadedVideoCount.removeObserver(downloadStateObserver)
        onDemandViewModel.videoList.removeObserver(downloadedVideosObserver)
        onDemandViewModel.networkStatus.removeObserver(inProgressObserver)
        viewCache.clear()
    }

    override fun onResume() {
        // The trace starts before super.onResume so the base class's resume work is timed too.
        val trace = FirebasePerformance.startTrace("HomeFragment:onResumeTrace")
        super.onResume()

        // The user is refreshed only when signed in; a refresh emits through userViewModel.user,
        // which listenForMetadata turns into fetchFeed.
        if (userViewModel.isAuthenticated()) {
            userViewModel.refreshUser(true)
        }
        // Cast is set up only when the toolbar menu already exists.
        toolbarController.menu?.let { menu ->
            activity?.let { activity ->
                toolbarController.setupCast(activity, eventTracker, menu, true)
            }
        }

        // Requests feed entries again without a forced reload and reloads on-demand videos, whose
        // lists feed the download observers.
        homeViewModel.getFeedEntries()
        onDemandViewModel.loadVideos()

        (parentFragmentManager.findFragmentByTag("PlayerFragment") as PlayerFragment?)?.refreshMiniPlayer()

        activity?.let {
            // The screen is reported twice under the name "Home", once to analytics and once to
            // the cast event tracker.
            analytics.trackScreen(it, "Home")
        }
        eventTracker.trackScreen("Home")
        trace.stop()
    }

    override fun onStart() {
        super.onStart()
        // Notifies the shared bottom navigation view model every time this screen becomes visible.
        bottomNavigationViewModel.onScreenStarted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val trace = FirebasePerformance.startTrace("HomeFragment:onViewCreatedTrace")
        // The adapter was created in onCreateView, so the adapter?.let block below runs; the
        // sub-adapters and feed observer exist only inside it.
        super.onViewCreated(view, savedInstanceState)

        // The toolbar sits inside the R.id.toolbar_rv frame, the same id the VOD listener passes
        // as position.
        val toolbarFrame: FrameLayout = view.findViewById(R.id.toolbar_rv)
        val toolbar: Toolbar = toolbarFrame.findViewById(R.id.core_toolbar)
        toolbarController.setupToolbar(this,
            toolbar,
            true,
            true,
            eventTracker)

        val skeletonMarketingListener = SkeletonFeedAdapter(R.layout.item_skeleton_feed, false, null,
            itemClickListener)
        adapter?.let { homeAdapter ->
            val skeletonListener: VODItemSelectedListener = vodSelectedListener
            // The item adapter shares homeAdapter's metadata manager and options listener, so its
            // rows show the same watchlist, rating and option state.
            val marketingClickListener = VodItemAdapter(skeletonListener,
                homeAdapter.itemMetadataManager,
                homeAdapter.moreOptionsListener)
            // Casts the attributes to MarketingBannerAttributes, so this callback works only for
            // marketing banner items, and opens their link through the navigator.
            val onMarketingItemSelected: (ItemData<*, *>) -> Unit = { content ->
                logLifecycleEvent("onViewCreated() onMarketingItemSelected content: $content")
                navigator?.openUri(Uri.parse((content.attributes as MarketingBannerAttributes).link))
            }
            val marketingBannerAdapter = MarketingBannerAdapter(onMarketingItemSelected)
            val onOurTvLiveListener: (ItemData<*, *>?) -> Unit = { liveStream: ItemData<*, *>? ->
                activity?.let {
                    // With no stream, a toast with duration 0, Toast.LENGTH_SHORT, is shown;
                    // otherwise the fixed slug "rt-tv" is opened, not the clicked item.
                    if (liveStream == null) {
                        MessageBar.makeText(it,
                            R.string.live_stream_unavailable,
                            0).show()
                    } else {
                        dialogNavigator.handleLiveStream(it, "rt-tv", liveStreamListener)
                    }
                }
            }
            val liveStreamBannerAdapter = LiveStreamBannerAdapter(onOurTvLiveListener)
            // The progress bar shows only while loading with an empty list: loading with 0 items
            // shows it, and loading with 5 items hides it so only the swipe spinner shows. When
            // loading ends, the swipe spinner is turned off.
            observe(homeViewModel.loadingState as LiveData<Boolean?>, Observer { isLoading ->
                isLoading?.let {
                    (findCachedView(R.id.homeProgressBar) as ProgressBar).visibility =
                        if (it && adapter?.itemCount == 0) View.VISIBLE else View.GONE
                    if (!it) view.findViewById<SwipeRefreshLayout>(R.id.homeRefreshLayout)?.isRefreshing =
                        false
                }
            })

            // Sections are bound with viewLifecycleOwner, so the observer stops with the view; it
            // receives every sub-adapter and view model needed to fill the feed.
            val sectionOrderResourceLiveData = homeViewModel.getFeedEntries()
            sectionOrderResourceLiveData.observe(viewLifecycleOwner, SectionsObserver(
                this,
                homeViewModel.lastRefreshForced,
                storageManager,
                feedViewModel,
                downloadViewModel,
                liveStreamViewModel,
                productViewModel,
                weakRef(contentViewModel),
                weakRef(onDemandViewModel),
                homeAdapter,
                skeletonMarketingListener,
                marketingClickListener,
                marketingBannerAdapter,
                liveStreamBannerAdapter,
                homeAdapter.appState,
                Logger))
            // Metadata listeners use the same appState and metadata manager that the adapter
            // renders from.
            listenForMetadata(homeAdapter, homeAdapter.appState, homeAdapter.itemMetadataManager)
        }

        // Requests are only logged here; the deletion observer below resets this value to null.
        contentViewModel.videoRequest.observe(viewLifecycleOwner) { content ->
            logLifecycleEvent("onViewCreated() content observed -> $content")
        }

        contentViewModel.selectedVideo.observe(viewLifecycleOwner) { videos ->
            logLifecycleEvent("onViewCreated() videos observed -> $videos")
            // A non-null selection reloads on-demand videos, which refreshes the download states
            // shown in the feed.
            if (videos != null) {
                onDemandViewModel.loadVideos()
            }
        }

        contentViewModel.videoDownload.observe(viewLifecycleOwner) { videoData ->
            logLifecycleEvent(
                "onViewCreated() videosVM.videoForDownload observed -> videoData: $videoData")
            videoData?.let {
                logLifecycleEvent("onViewCreated() w/ viewModel: $onDemandViewModel")
                // The featured item matching the video may be absent; it is passed to the helper
                // even when null.
                val vodItem = adapter?.getFeaturedItem(it)
                logLifecycleEvent("onViewCreated() vodItem for videoItem: $vodItem")
                downloadHelper.onDownloadClicked(
                    vodItem,
                    null,
                    videoData,
                    null,
                    onDemandViewModel
                )
                // The value is reset after handling, because LiveData delivers its last value to
                // new observers and a recreated view would otherwise start the same download
                // again.
                contentViewModel.resetVideoDownload()
            }
        }

        // Registers the three observers that onDestroyView removes; each pairing must match there.
        observe(onDemandViewModel.downloadedVideoCount, downloadStateObserver)
        observe(onDemandViewModel.videoList, downloadedVideosObserver)
        observe(onDemandViewModel.networkStatus, inProgressObserver)
        onDemandViewModel.downloadState.observe(viewLifecycleOwner) { idPair ->
            logLifecycleEvent(
                "onViewCreated() video id pair deleted observed -> $idPair")
            // The pair's first value is the video id; the adapter, the on-demand view model and
            // the pending request are all updated for that deletion.
            val videoId = idPair.first
            adapter?.onDownloadDeleted2(videoId)
            onDemandViewModel.offlineVideoDeleted(videoId, idPair.second)
            contentViewModel.videoRequest.value = null
        }

        // Loading the user emits through userViewModel.user, whose observer in listenForMetadata
        // updates appState and calls fetchFeed.
        userViewModel.loadUser()
        trace.stop()
    }

    /**
     * Logs each observed download state and forwards it to [downloadCallbacks] by its status code.
     */
    private val downloadStateObserver = Observer<DownloadState?> {
        // Null states are skipped before any logging.
        if (it == null) {
            return@Observer
        }

        logLifecycleEvent("onCreateView() DownloadState observed -> ${it.video?.name}")
        // Only codes 2, 8, -4, 1 and -1 update the adapter; -2, -3, 16, 0 and 4 are only logged.
        // Any other code, or a null status, goes to else and sets a plain state; for example code
        // 7 reaches onDownloadDefault.
        when (it.status?.code) {
            2 -> {
                logLifecycleEvent("onCreateView() DownloadState.DOWNLOADING")
                it.status?.let { status ->
                    logLifecycleEvent(
                        "onCreateView() DownloadState.DOWNLOADING " +
                                "w/ " +
                                "progress: ${Formatter.formatFileSize(activity,
                                    status.bytesDownloaded)} / " +
                                "${Formatter.formatFileSize(activity,
                                    status.maxSize)}",
                        logTag)
                    // Remaining size is maxSize minus bytesDownloaded: with 5 MB of 20 MB
                    // downloaded it logs 15 MB.
                    logLifecycleEvent(
                        "onCreateView() DownloadState.DOWNLOADING " +
                                "w/ " +
                                "progressRemaining: " +
                                "${Formatter.formatFileSize(activity,
                                    status.maxSize - status.bytesDownloaded)}",
                        logTag)
                }
                it.video?.let { video ->
                    downloadCallbacks.onDownloading(
                        video)
                }
            }
            -2 -> {
                logLifecycleEvent("onCreateView() DownloadState.CANCELLING")
            }
            8 -> {
                logLifecycleEvent("onCreateView() DownloadState.COMPLETE")
                it.video?.let { video ->
                    downloadCallbacks.onDownloadComplete(video)
                    // After the adapter update, the view model is told the download completed.
                    onDemandViewModel.onDownloadCompleted2(video)
                }
            }
            -3 -> {
                logLifecycleEvent("onCreateView() DownloadState.DELETING")
            }
            16 -> {
                logLifecycleEvent("onCreateView() DownloadState.FAILED")
            }
            0 -> {
                logLifecycleEvent("onCreateView() DownloadState.NOT_QUEUED")
            }
            -4 -> {
                logLifecycleEvent("onCreateView() DownloadState.PAUSED")
                it.video?.let { video ->
                    downloadCallbacks.onDownloadPaused(
                        video)
                }
            }
            1 -> {
                logLifecycleEvent("onCreateView() DownloadState.PENDING")
                it.video?.let { video ->
                    downloadCallbacks.onDownloadPending(
                        video)
                }
            }
            -1 -> {
                logLifecycleEvent("onCreateView() DownloadState.QUEUEING")
                it.video?.let { video ->
                    downloadCallbacks.onDownloadQueueing(
                        video)
                }
            }
            4 -> {
                logLifecycleEvent("onCreateView() DownloadState.RETRY")
            }
            else -> {
                it.video?.let { video -> downloadCallbacks.onDownloadDefault(video) }
            }
        }
    }

    /**
     * Returns the view with the given [id] from [getView], caching it in [viewCache]. If the view
     * cannot be found, null is returned and nothing is added to the cache.
     *
     * @param [id][Int] value of the view to be found.
     * @return [View] object associated with the [id] or null.
     */
    private fun findCachedView(@IdRes id: Int): View? {
        // A cache hit is returned without touching the view; the clear in onDestroyView keeps
        // cached entries tied to the current view. Only non-null results are stored.
        return viewCache[id] ?: view?.findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    /**
     * Each metadata source updates the shared manager and then triggers a full rebind with
     * notifyDataSetChanged, since any row may be affected.
     */
    private fun listenForMetadata(adapter: HomeAdapter,
        appState: AppState,
        metadataManager: MetadataManager) {
        logLifecycleEvent("listenForMetadata()", showLogcat = true)
        observe(userViewModel.user, Observer { user ->
            logLifecycleEvent("listenForMetadata() currentUser observed -> user: $user")
            // Every user emission, including the first, stores the user in appState and forces a
            // feed reload through fetchFeed.
            appState.userData = user
            fetchFeed()
        })
        productViewModel.itemUuids.observe(viewLifecycleOwner) { ownedProducts ->
            metadataManager.setWatchlistedUuids(ownedProducts)
            adapter.notifyDataSetChanged()
        }
        metadataViewModel.ratings.observe(viewLifecycleOwner) { metadata ->
            metadataManager.setRatings(metadata as Map<*, *>)
            adapter.notifyDataSetChanged()
        }
        (playbackViewModel.playedPositions as LiveData<Map<String, Int>>).observe(viewLifecycleOwner) { playedPositions ->
            logLifecycleEvent(
                "listenForMetadata() playedPositions observed -> ${playedPositions.filterValues { it != 0 }}")
            playlistViewModel.checkPlaybackPositions(playedPositions.keys)
            adapter.notifyDataSetChanged()
        }
        // The playlist positions are only logged, one entry per line.
        observe(playlistViewModel.liveData, Observer { playbackPositions ->
            playbackPositions?.let {
                logLifecycleEvent("listenForMetadata() playbackPositions observed -> $playbackPositions")
                playbackPositions.forEach { playbackPos ->
                    logLifecycleEvent(
                        "listenForMetadata() playbackPosition: -> $playbackPos")
                }
            }
        })

    }

    /**
     * Subscribed to networkStatus; each video in the list is marked with code 2.
     */
    private val inProgressObserver =
        Observer<List<Video>?> { videos -> inProgressDownloadsObserved(videos) }

    /**
     * Subscribed to videoList; each video in the list is marked with code 8.
     */
    private val downloadedVideosObserver =
        Observer<List<Video>?> { videos -> downloadedVideosObserved(videos) }

    /**
     * Strips a leading "/live/", so "/live/news" becomes "news" and slugs without the prefix pass
     * unchanged. requireActivity throws when detached; the click path checks for an activity
     * first.
     */
    fun openLiveStream(slug: String) {
        dialogNavigator.handleLiveStream(requireActivity(),
            slug.removePrefix("/live/"),
            liveStreamListener)
    }

    private fun downloadedVideosObserved(videos: List<Video>?) {

        logLifecycleEvent("downloadedVideosObserved() videos observed -> $videos")
        // Null lists are skipped; each video gets a code-8 state.
        videos?.forEach {
            adapter?.updateFeaturedDownloadState2(it.createPendingDownloadState(8))
        }
    }

    private fun fetchFeed() {
        logLifecycleEvent("fetchFeed()", "HomeFragment", true)
        // Calls each of these view models with this fragment before forcing a new feed request
        // with getFeedEntries(true).
        feedViewModel.unbind(this)
        downloadViewModel.unbind(this)
        liveStreamViewModel.observeVodItems(this)
        productViewModel.stopObserving(this)
        homeViewModel.getFeedEntries(true)

    }

    private fun inProgressDownloadsObserved(videos: List<Video>?) {
        logLifecycleEvent("inProgressDownloadsObserved() videos observed -> $videos")
        // Null lists are skipped; each video gets a code-2 state.
        videos?.forEach {
            adapter?.updateFeaturedDownloadState2(it.createPendingDownloadState(2))
        }
    }

    /**
     * Tag passed explicitly to some of the download log calls.
     */
    override val logTag: String = "HomeFragment"

    /**
     * Called when "Pull to refresh" is used; fetches the feed again.
     */
    private fun onRefreshSwiped() {
        // Reuses fetchFeed, so a swipe and a user change reload the feed the same way.
        logLifecycleEvent("refreshView.OnRefreshListenerSwiped()", showLogcat = true)
        fetchFeed()
    }

}
