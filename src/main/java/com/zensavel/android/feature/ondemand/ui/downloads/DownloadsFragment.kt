/*
 * Shows downloaded and in-progress videos in a swipeable list. A DownloadsAdapter is fed from
 * LiveData streams on OnDemandViewModel, and user actions go back to that view model. onCreateView
 * builds the list, the swipe helper and the drawables. onViewCreated then creates the view model
 * and registers the observers, so the view model can only be used once onViewCreated has run.
 * Status codes from the view model become adapter row updates through createPendingDownloadState,
 * and taps on a row's download icon become pause, resume or delete calls, while the personality
 * view serves as the empty-state placeholder.
 */
package com.zensavel.android.feature.ondemand.ui.downloads

import performance.PerformanceTracer
import extensions.attachViewModel as bind
import extensions.observe
import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import analytics2.AnalyticsProvider
import app.downloads3.DownloadsAdapter
import app.downloads3.DownloadsAdapterListener
import app.navigation.TabListener
import app.ui.download.DownloadListener
import app.util2.weakRef as weak
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.Video
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import com.zensavel.android.core.coreui.ui.personality.PersonalityView
import com.zensavel.android.feature.ondemand.ui.OnDemandViewModel
import logging.AppLogger
import org.koin.android.ext.android.inject
import ui.base.BaseFragment
import ui.cast.ChromecastCoordinator
import video.extensions.VideoExtensions
import view.hideView
import view.showView

/**
 * View references are nullable fields so onDestroyView can release them, while the observer and
 * listener objects live as long as the fragment instance.
 */
class DownloadsFragment : BaseFragment() {
    companion object {

        /**
         * Logs with the verbose flag and returns a fresh instance with no arguments set, so all
         * state comes from the view model built in onViewCreated.
         */
        fun newInstance(): DownloadsFragment {
            AppLogger.logVerbose("newInstance()", "DownloadsFragment", true)

            return DownloadsFragment()
        }
    }

    /**
     * lateinit, assigned only in onViewCreated; observers, listeners, onDestroy and onDestroyView
     * all read it, and any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onDemandViewModel: OnDemandViewModel

    private var recyclerView: RecyclerView? = null

    private var adapter: DownloadsAdapter? = null

    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Empty-state placeholder; its inner linear layout is hidden at creation, and observers and
     * adapterListener show or hide it.
     */
    private var personalityView: PersonalityView? = null

    /**
     * Painted behind a row while it is swiped; onChildDraw recomputes its bounds on every frame.
     */
    private var swipeBackground: ColorDrawable? = null

    /**
     * Nullable because ContextCompat.getDrawable may return null; onChildDraw skips the icon in
     * that case.
     */
    private var swipeIcon: Drawable? = null

    /**
     * Set in onAttach only when the host context implements TabListener, otherwise it stays null;
     * cleared in onDestroyView.
     */
    private var listener: TabListener? = null

    private val analytics by inject<AnalyticsProvider>()

    /**
     * Scoped to the host activity through activityViewModels, so the navigation calls made here
     * reach the activity's shared instance.
     */
    private val bottomNavigationLazy by activityViewModels<BottomNavigationViewModel>()

    /**
     * Built on first use from the injected analytics provider; used only while an activity is
     * attached, in onResume and onDestroyView.
     */
    private val screenTrackerLazy by lazy { ChromecastCoordinator(analytics) }

    /**
     * Groups the per-state row updates: each function passes the video and a fixed code to
     * createPendingDownloadState and hands the result to the adapter, e.g. onDownloading passes 2,
     * the code downloadStateObserver logs as DOWNLOADING.
     */
    private val downloadCallbacks = object {

        fun onDownloading(video: Video) {
            logLifecycleEvent("onDownloading() w/ video.id: ${video.id} | video.name: ${video.name}")

            adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, 2))
        }

        fun onDownloadQueueing(video: Video) {
            logLifecycleEvent("onDownloadQueueing() w/ video.id: ${video.id} | video.name: ${video.name}")

            adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, -1))
        }

        fun onDownloadPending(video: Video) {
            logLifecycleEvent("onDownloadPending() w/ video.id: ${video.id} | video.name: ${video.name}")

            adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, 1))
        }

        fun onDownloadComplete(video: Video) {
            logLifecycleEvent("onDownloadComplete() w/ video.id: ${video.id} | video.name: ${video.name}")

            adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, 8))
        }

        fun onDownloadPaused(video: Video) {
            logLifecycleEvent("onDownloadPaused() w/ video.id: ${video.id} | video.name: ${video.name}")

            adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, -4))
        }

        fun onDownloadIdle(video: Video) {
            // No UI update for unhandled states
        }
    }

    /**
     * Receives the full list of downloaded videos. After pushing it to the adapter it asks the
     * view model to re-read offline videos, whose result later reaches localVideosObserver. A null
     * emission is ignored.
     */
    private val downloadedVideosObserver = Observer<List<Video>> { videos ->
        videos?.let {
            logLifecycleEvent("downloadedVideosObserved() videos observed -> $videos")

            adapter?.updateDownloadedVideos(videos)

            onDemandViewModel.readOfflineVideos()
        }
    }

    /**
     * Pushes offline records to the adapter and hides the placeholder only for a non-empty list;
     * an empty list leaves the placeholder as it is, and adapterListener.onEmptied shows it.
     */
    private val localVideosObserver = Observer<List<OfflineVideo>> { videos ->
        logLifecycleEvent("localVideosObserved() videos observed -> $videos")

        videos?.let {
            logLifecycleEvent("localVideosObserved() local videos observed -> calling updateOfflineVideos()")

            adapter?.updateOfflineVideos(it)

            if (it.isNotEmpty()) {
                personalityView?.hideView()
            }
        }
    }

    /**
     * Marks each listed video's row with code 1, logged elsewhere as PENDING, one update per
     * video; an empty list changes nothing.
     */
    private val pendingVideosObserver = Observer<List<Video>> { videos ->
        logLifecycleEvent("pendingVideosObserved() videos observed -> $videos")

        videos?.let {
            for (video in videos) {
                adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, 1))
            }
        }
    }

    /**
     * Same per-video loop as above, but with code -1, which the state observer logs as QUEUEING.
     */
    private val queueingVideosObserver = Observer<List<Video>> { videos ->
        logLifecycleEvent("queueingDownloadsObserved() videos observed -> $videos")

        videos?.let {
            for (video in videos) {
                adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, -1))
            }
        }
    }

    /**
     * Same per-video loop with code 2, logged elsewhere as DOWNLOADING.
     */
    private val inProgressVideosObserver = Observer<List<Video>> { videos ->
        logLifecycleEvent("inProgressDownloadsObserved() videos observed -> $videos")

        videos?.let {
            for (video in videos) {
                adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, 2))
            }
        }
    }

    /**
     * Dispatches one DownloadState by status code, using the labels from its log messages. RETRY,
     * NOT_QUEUED, CANCELLING, DELETING and FAILED only log. A null status or an unlisted code
     * falls to else.
     */
    private val downloadStateObserver = Observer<DownloadState> { downloadState ->
        downloadState?.let { state ->
            logLifecycleEvent("onViewCreated() DownloadState observed -> $state")

            logLifecycleEvent("onViewCreated() DownloadState observed -> offline title: ${state.offlineVideo?.title}")

            // Example: a state with code 8 first asks the view model to re-read all downloaded
            // videos; then, if it carries a video, it marks that row complete and reports the
            // completion.
            when (state.status?.code) {
                4 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.RETRY")
                }

                2 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.DOWNLOADING")

                    // Progress is only logged. Sizes are formatted with the activity, and the
                    // remaining size is maxSize minus bytesDownloaded, so 300 MB of 500 MB leaves
                    // 200 MB.
                    state.status?.let { status ->
                        logLifecycleEvent(
                            message = "onViewCreated() DownloadState.DOWNLOADING w/ progress: ${Formatter.formatFileSize(activity, status.bytesDownloaded)} / ${Formatter.formatFileSize(activity, status.maxSize)}",
                            tag = logTag
                        )
                        logLifecycleEvent(
                            message = "onViewCreated() DownloadState.DOWNLOADING w/ progressRemaining: ${Formatter.formatFileSize(activity, (status.maxSize - status.bytesDownloaded))}",
                            tag = logTag
                        )
                    }

                    state.video?.let { downloadCallbacks.onDownloading(video = it) }
                }

                -4 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.PAUSED")

                    state.video?.let { downloadCallbacks.onDownloadPaused(video = it) }
                }

                1 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.PENDING")

                    state.video?.let { downloadCallbacks.onDownloadPending(video = it) }
                }

                8 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.COMPLETE")

                    // Runs even when state.video is null, so every completion signal reloads the
                    // downloaded list.
                    onDemandViewModel.readAllDownloadedVideos()

                    state.video?.let {
                        downloadCallbacks.onDownloadComplete(video = it)

                        onDemandViewModel.onDownloadCompleted2(it)
                    }
                }

                0 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.NOT_QUEUED")
                }

                -1 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.QUEUEING")

                    state.video?.let { downloadCallbacks.onDownloadQueueing(video = it) }
                }

                -2 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.CANCELLING")
                }

                -3 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.DELETING")
                }

                16 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.FAILED")
                }

                else -> {
                    // Any other code routes to onDownloadIdle, which makes no UI change.
                    state.video?.let { downloadCallbacks.onDownloadIdle(video = it) }
                }
            }
        }
    }

    /**
     * Receives row events from the adapter, which gets this object wrapped by the weak()
     * extension.
     */
    private val downloadViewHolderListener = object : DownloadListener {

        override fun onOfflineVideoChanged(offlineVideo: OfflineVideo) {
            logLifecycleEvent("DownloadViewHolderListener.onDownloadItemClicked() w/ video.title = ${offlineVideo.title}")

            logLifecycleEvent("DownloadViewHolderListener.onDownloadItemClicked() w/ video.videoUid = ${offlineVideo.videoUid}")

            // Playback is launched through the shared navigation view model only when
            // selectOfflineVideo returns true.
            if (onDemandViewModel.selectOfflineVideo(offlineVideo)) {
                bottomNavigationLazy.onLaunchVideoExternal()
            }
        }

        // Maps an icon tap by the row's current status: DOWNLOADING pauses, PAUSED resumes, and
        // PENDING and QUEUEING delete; other codes only log. There is no else branch, so unlisted
        // codes do nothing.
        override fun onDownloadStateChanged(downloadState: DownloadState) {
            when (downloadState.statusCode) {
                4 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: RETRY", tag = "DownloadsFragment")
                }

                2 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: DOWNLOADING", tag = "DownloadsFragment")

                    // Pausing needs a video id; a row with no video or no id is ignored.
                    downloadState.video?.id?.let { videoId -> onDemandViewModel.pauseVideoDownload(videoId) }
                }

                -4 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: PAUSED", tag = "DownloadsFragment")

                    logLifecycleEvent("onDownloadIconClicked() w/ downloadState: $downloadState", tag = "DownloadsFragment")

                    // Resume receives the whole state rather than an id, so the view model also
                    // gets the offline record.
                    onDemandViewModel.resumeVideoDownload(downloadState = downloadState)
                }

                1 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: PENDING", tag = "DownloadsFragment")

                    // Deletion needs a video id. vodUuid is passed as-is, possibly null, because
                    // the plain let runs even when offlineVideo is null.
                    downloadState.video?.id?.let { videoId ->
                        downloadState.offlineVideo?.vodUuid.let { vodUuid ->
                            onDemandViewModel.deleteOfflineVideo(videoId, vodUuid)
                        }
                    }
                }

                8 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: COMPLETE", tag = "DownloadsFragment")
                }

                0 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: NOT QUEUED", tag = "DownloadsFragment")
                }

                -1 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: QUEUEING", tag = "DownloadsFragment")

                    downloadState.video?.id?.let { videoId ->
                        downloadState.offlineVideo?.vodUuid.let { vodUuid ->
                            onDemandViewModel.deleteOfflineVideo(videoId, vodUuid)
                        }
                    }
                }

                -2 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: CANCELLING", tag = "DownloadsFragment")
                }

                -3 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: DELETING", tag = "DownloadsFragment")
                }

                16 -> {
                    logLifecycleEvent("onDownloadIconClicked() w/ downloadStatus: FAILED", tag = "DownloadsFragment")
                }
            }
        }
    }

    /**
     * Adapter callbacks toggle the placeholder: onEmptied shows it, and onDataSubmitted hides it
     * only if it is currently visible.
     */
    private val adapterListener = object : DownloadsAdapterListener {

        override fun onEmptied() {
            logLifecycleEvent("DownloadsAdapterListener.onEmptied() ")

            personalityView?.showView()
        }

        override fun onDataSubmitted() {
            logLifecycleEvent("DownloadsAdapterListener.onDataSubmitted() ")

            if (personalityView?.visibility == View.VISIBLE) {
                personalityView?.hideView()
            }
        }
    }

    /**
     * Swipe-to-delete handler attached to the list in onCreateView.
     */
    private val swipeCallback = object : Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            // makeMovementFlags takes drag flags then swipe flags, so 0 turns off drag reordering
            // and only START enables swiping.
            val swipeFlags = 0
            val swipeFlag = ItemTouchHelper.START

            return ItemTouchHelper.Callback.makeMovementFlags(swipeFlags, swipeFlag)
        }

        // The swiped row is removed from the adapter first, and the DownloadState it returns
        // supplies the id to delete.
        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
            logLifecycleEvent("ItemTouchHelper.Callback.onSwiped() ")

            when (direction) {
                ItemTouchHelper.START -> {
                    logLifecycleEvent("ItemTouchHelper.Callback.onSwiped() from START")

                    // The trailing elvis logs when adapter is null or when this block yields null,
                    // such as when removeItem returns null.
                    adapter?.run {
                        removeItem(viewHolder)?.let {
                            logLifecycleEvent("ItemTouchHelper.Callback.onSwiped() downloadState: $it")

                            // The offline record's videoUid wins over video.id. E.g. with
                            // offlineVideo null and video.id set, video.id is used; if both are
                            // null nothing is deleted and only a log is written.
                            val id = it.offlineVideo?.videoUid ?: it.video?.id

                            id?.let { videoUid ->
                                onDemandViewModel.deleteOfflineVideo(videoUid, it.offlineVideo?.vodUuid)
                            }?: logLifecycleEvent("ItemTouchHelper.Callback.onSwiped() Unable to remove item due to null videoId.")
                        }
                    }?: logLifecycleEvent("ItemTouchHelper.Callback.onSwiped() Unable to remove item due to adapter removal failing.")
                }

                // getMovementFlags enables only START, so this branch only logs.
                ItemTouchHelper.END -> {
                    logLifecycleEvent("ItemTouchHelper.Callback.onSwiped() from END")
                }
            }
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            TODO("Not yet implemented")
        }

        // Paints the swipe background and icon each frame after the default translation. The
        // background spans from the row edge the swipe starts at to the finger offset dX.
        override fun onChildDraw(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

            val itemView = viewHolder.itemView

            // dX > 0 covers left to left+dX, dX < 0 covers right+dX to right, and zero collapses
            // the bounds so nothing shows; e.g. right 1080 and dX -200 gives 880 to 1080.
            if (dX > 0) {
                swipeBackground?.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
            } else if (dX < 0) {
                swipeBackground?.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            } else {
                swipeBackground?.setBounds(0, 0, 0, 0)
            }

            // margin equals the vertical gap above the icon, so the icon is inset from the side
            // edge by the same distance as from the top.
            swipeIcon?.let { icon ->
                val margin = (itemView.height - icon.intrinsicHeight) / 2

                // Centres the icon vertically: row top 400, height 200 and icon 48 give top 476
                // and bottom 524, with margin 76.
                val top = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
                val bottom = top + icon.intrinsicHeight

                if (dX > 0) {
                    val left = itemView.left + margin
                    val right = left + icon.intrinsicWidth

                    icon.setBounds(left, top, right, bottom)

                    swipeBackground?.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                } else if (dX < 0) {
                    val right = itemView.right - margin
                    val left = right - icon.intrinsicWidth

                    icon.setBounds(left, top, right, bottom)

                    swipeBackground?.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                } else {
                    swipeBackground?.setBounds(0, 0, 0, 0)
                }
            }

            // The background is drawn before the icon so the icon stays on top; without an icon,
            // the bounds from the first block apply.
            swipeBackground?.draw(canvas)
            swipeIcon?.draw(canvas)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TabListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Timed from before inflation to the end of list setup.
        var trace = PerformanceTracer.startTrace("DownloadsFragment:onCreateViewTrace")

        val view = inflater.inflate(R.layout.layout_login, container, false)

        // All setup runs only when the inflated view has a context; otherwise the fields stay
        // null, and the ?. calls elsewhere skip the work that uses them.
        view.context?.let {
            // Hides the placeholder's inner linear layout up front, so later showView calls show
            // the placeholder without that section.
            personalityView = view.findViewById<PersonalityView>(R.id.idProgressBar).apply {
                findViewById<ConstraintLayout>(R.id.personalityConstraintLayout)
                    .findViewById<LinearLayout>(R.id.personalityLinearLayout).visibility = View.GONE
            }

            logLifecycleEvent("onCreateView() personalityView: $personalityView")

            // Resources come from the view's context; the colour gives the swipe background its
            // fill.
            swipeBackground = ColorDrawable(ContextCompat.getColor(it, R.color.colorDivider))

            swipeIcon = ContextCompat.getDrawable(it, R.drawable.ic_swipe)

            recyclerView = view.findViewById<RecyclerView>(R.id.idSubmitButton).apply {
                // false lets the RecyclerView re-measure itself as rows are added and swiped away.
                setHasFixedSize(false)
                layoutManager = LinearLayoutManager(activity)
            }

            // Both listeners are wrapped with weak() before the adapter receives them.
            adapter = DownloadsAdapter(adapterListener.weak(), downloadViewHolderListener.weak())
            recyclerView?.adapter = adapter

            // swipeCallback reads the adapter field at swipe time rather than capturing it here.
            itemTouchHelper = ItemTouchHelper(swipeCallback)
            itemTouchHelper?.attachToRecyclerView(recyclerView)
        }

        trace.stop()

        return view
    }

    /**
     * Clears the selected offline video when the fragment itself is destroyed; this relies on
     * onDemandViewModel having been set in onViewCreated.
     */
    override fun onDestroy() {
        onDemandViewModel.clearSelectedOfflineVideoUid()

        super.onDestroy()
    }

    /**
     * Each removeObserver pairs the same LiveData and observer object registered in onViewCreated.
     * The fields are nulled afterwards, so later callbacks skip the ?. updates that use them.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        onDemandViewModel.downloadedVideoCount.removeObserver(downloadStateObserver)

        onDemandViewModel.videoList.removeObserver(downloadedVideosObserver)

        onDemandViewModel.downloadQueue.removeObserver(localVideosObserver)

        onDemandViewModel.networkStatus.removeObserver(inProgressVideosObserver)

        onDemandViewModel.completedVideos.removeObserver(pendingVideosObserver)

        onDemandViewModel.videoProgress.removeObserver(queueingVideosObserver)

        recyclerView = null

        adapter = null

        itemTouchHelper = null

        personalityView = null

        swipeBackground = null

        swipeIcon = null

        listener = null

        // Tracker teardown needs an activity and is skipped when none is attached.
        activity?.let {
            screenTrackerLazy.onDestroyUi(it)
        }
    }

    /**
     * Reports the screen to analytics and to the cast coordinator on every resume, so each return
     * to the screen is counted.
     */
    override fun onResume() {
        super.onResume()

        activity?.let {
            analytics.trackScreen(it, "Downloads")

            screenTrackerLazy.trackScreen("Downloads")
        }
    }

    override fun onStart() {
        super.onStart()

        // Tells the shared navigation view model on every start.
        bottomNavigationLazy.onDownloadsStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var trace = PerformanceTracer.startTrace("DownloadsFragment:onViewCreatedTrace")

        super.onViewCreated(view, savedInstanceState)

        // Builds a new view model from the factory on each view creation, with the application
        // context, a new EventEmitterImpl and AppLogger. This needs an attached context, because
        // casting null to Application throws.
        onDemandViewModel = OnDemandViewModel.createFactory(context?.applicationContext as Application, EventEmitterImpl(), AppLogger)
            .create(OnDemandViewModel::class.java)

        // Passed to attachViewModel, imported as bind, before any observer is registered.
        bind(onDemandViewModel)

        // The placeholder shows until data arrives; localVideosObserver or onDataSubmitted hides
        // it.
        personalityView?.showView()

        // videoList is observed before loadVideos runs, and each emission triggers
        // readOfflineVideos, which chains into localVideosObserver.
        observe(onDemandViewModel.videoList, downloadedVideosObserver)

        onDemandViewModel.loadVideos()

        observe(onDemandViewModel.downloadQueue, localVideosObserver)

        // Emissions here are only logged, pair by pair.
        observe(
            onDemandViewModel.downloadStatus,
            Observer { pairList ->
                logLifecycleEvent("onViewCreated() liveOfflineVideosStated observed -> $pairList")

                pairList?.let {
                    for (pair in it) {
                        logLifecycleEvent("onViewCreated() liveOfflineVideosStated observed -> pair.first: ${pair.first}")

                        logLifecycleEvent("onViewCreated() liveOfflineVideosStated observed -> pair.second: ${pair.second}")
                    }
                }
            }
        )

        // Emissions here are only logged.
        observe(
            onDemandViewModel.videoPlayerState,
            Observer<List<DownloadState>> {
                logLifecycleEvent("onViewCreated() allDownloadStates observed -> $it")
            }
        )

        // Marks each video in downloadErrors with code -4, the code the state observer logs as
        // PAUSED.
        observe(
            onDemandViewModel.downloadErrors,
            Observer<List<Video>> { videos ->
                logLifecycleEvent("onViewCreated() videos Paused observed -> $videos")

                videos?.let {
                    for (video in videos) {
                        adapter?.updateDownloadState(VideoExtensions.createPendingDownloadState(video, -4))
                    }
                }
            }
        )

        // Named observers are registered on the same LiveData that onDestroyView unregisters them
        // from.
        observe(onDemandViewModel.completedVideos, pendingVideosObserver)

        observe(onDemandViewModel.videoProgress, queueingVideosObserver)

        observe(onDemandViewModel.networkStatus, inProgressVideosObserver)

        // Receives a pair whose first element is the video id; when that id is non-null, both
        // parts go back to offlineVideoDeleted, and a null id is ignored.
        observe(
            onDemandViewModel.downloadState,
            Observer {
                logLifecycleEvent("onViewCreated() video id deleted observed -> $it")

                it?.let { pair ->
                    pair.first?.let { videoId -> onDemandViewModel.offlineVideoDeleted(videoId, pair.second) }
                }
            }
        )

        // Registered last, so every other observer is in place before per-state dispatch starts.
        observe(onDemandViewModel.downloadedVideoCount, downloadStateObserver)

        trace.stop()
    }

    /**
     * Also passed as the tag argument in the download progress logs.
     */
    override val logTag: String = "DownloadsFragment"
}
