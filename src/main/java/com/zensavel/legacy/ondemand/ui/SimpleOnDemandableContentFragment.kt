/*
 * Connects a shared on-demand view model to a per-screen download-state listener, and routes
 * download clicks and item selections for list screens built on SimpleContentFragment. In
 * onViewCreated it builds its own OnDemandViewModel, pairs it with the videos view model in an
 * OnDemandCoordinator, and subscribes observers. The observer handlers turn each emitted video or
 * state into a DownloadState and push it to downloadStateStore. Download clicks pass a completion
 * check and the UpsellCoordinator before reaching the coordinator, while selections go through the
 * activity-scoped VideoFeatureViewModel. Both onDemandViewModel and onDemandCoordinator are
 * lateinit, so the listeners need onViewCreated to have run, and onDestroyView detaches the named
 * observers.
 */
package com.zensavel.legacy.ondemand.ui

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.text.format.Formatter
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import app.feed.ItemSelectionListener
import app.item.IdRes
import app.ondemand.coordinator.OnDemandCoordinator
import app.playlist.PlaylistType
import app.state.ItemDownloadCallback
import app.upsell.UpsellCoordinator
import app.util2.weakRef

import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.Video
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.extensions.firstItemDataIdMatchOrNull
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.feature.ondemand.ui.OnDemandViewModel
import com.zensavel.legacy.main.SimpleContentFragment
import com.zensavel.legacy.video.VideoFeatureViewModel

import download.DownloadStateListener

import extensions.attachViewModel as bind
import extensions.observe

import logging.logLifecycleEvent

import logging2.Logger4

import org.koin.androidx.viewmodel.ext.android.viewModel

import status.DownloadStatusCodes

import user.UserViewModel

import video.extensions.createPendingDownloadState

import viewmodels.VideosViewModel

/**
 * Super class implementation for [SimpleContentFragment]. This view will have its own [OnDemandViewModel] for
 * accessing offline/download content delegating viewmodel operations to [OnDemandCoordinator].
 */
abstract class SimpleOnDemandableContentFragment<D, A : RecyclerView.Adapter<*>> : SimpleContentFragment<D, A>() {

    /**
     * Used when a download is requested through videosViewModel, to find the matching VOD item; a
     * null list or no match passes a null item to the coordinator.
     */
    protected abstract val adapterList: List<ItemData<*, *>>?

    protected abstract val downloadStateStore: DownloadStateListener?

    protected lateinit var onDemandCoordinator: OnDemandCoordinator

    /**
     * Created on first click or selection, then shared by both listeners.
     */
    protected val upsellManager by lazy { UpsellCoordinator() }

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity; passed to
     * both upsell calls as the user view model.
     */
    protected val downloadViewModel by activityViewModels<UserViewModel>()
    protected val videoFeatureViewModel by activityViewModels<VideoFeatureViewModel>()

    /**
     * Scoped to this fragment; its videoDownload stream drives downloads requested outside this
     * list.
     */
    protected val videosViewModel: VideosViewModel by viewModel()

    /**
     * Assigned in onViewCreated from a factory instead of a delegate, so every view creation gets
     * a new instance.
     */
    protected lateinit var onDemandViewModel: OnDemandViewModel

    /**
     * Maps a status code to a log line and, for some codes, a callback: 2, 8, -4, 1 and -1 forward
     * to downloadCallbacks, while -2, -3, 16, 0 and 4 only log. Any other code, including a null
     * status, falls to onDownloadDefault.
     */
    private val downloadStateObserver = Observer<DownloadState?> { state ->
        state?.let {
            logLifecycleEvent("onViewCreated() DownloadState observed -> ${it.video?.name} | status: ${it.status}")
            // Brightcove download status codes
            when (it.status?.code) {
                2 -> {
                    logLifecycleEvent("onViewCreated() DownloadState.DOWNLOADING")
                    it.status?.let { vdsProgress ->
                        val downloadedProgress = Formatter.formatFileSize(activity, vdsProgress.bytesDownloaded)
                        val maxProgress = Formatter.formatFileSize(activity, vdsProgress.maxSize)
                        logLifecycleEvent("onViewCreated() DownloadState.DOWNLOADING w/ progress: $downloadedProgress / $maxProgress ", logTag)
                        // Used only for logging; for example, maxSize 1000000 and bytesDownloaded
                        // 250000 leave 750000 bytes, shown in readable units by formatFileSize.
                        val progressRemaining = vdsProgress.maxSize - vdsProgress.bytesDownloaded
                        logLifecycleEvent("onViewCreated() DownloadState.DOWNLOADING w/ progressRemaining: ${Formatter.formatFileSize(activity, progressRemaining)}", logTag)
                        // Fires only when both the status and the video are non-null.
                        it.video?.let { downloading -> downloadCallbacks.onDownloading(downloading) }
                    }
                }

                -2 -> {
                    logLifecycleEvent("onCreateView() DownloadState.CANCELLING")
                }

                8 -> {
                    logLifecycleEvent("onCreateView() DownloadState.COMPLETE")
                    it.video?.let { video ->
                        downloadCallbacks.onDownloadComplete(video)
                        // The store is updated before the view model is told of completion.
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
                    it.video?.let { video ->
                        downloadCallbacks.onDownloadPaused(video)
                    }
                    logLifecycleEvent("onCreateView() DownloadState.PAUSED")
                }

                1 -> {
                    logLifecycleEvent("onCreateView() DownloadState.PENDING")
                    it.video?.let { video -> downloadCallbacks.onDownloadPending(video) }
                }

                -1 -> {
                    logLifecycleEvent("onCreateView() DownloadState.QUEUEING")
                    it.video?.let { video ->
                        downloadCallbacks.onDownloadQueueing(video)
                    }
                }

                4 -> {
                    logLifecycleEvent("onCreateView() DownloadState.RETRY")
                }

                else -> {
                    // Builds a DownloadState from the video alone, with no explicit status code.
                    it.video?.let { video -> downloadCallbacks.onDownloadDefault(video) }
                }
            }
        }
    }

    /**
     * Every emission re-pushes code 8 for each listed video, so repeats are sent again; a null
     * list is ignored and an empty one does nothing.
     */
    private val downloadedVideosObserver = Observer<List<Video>?> { videos ->
        logLifecycleEvent("downloadedVideosObserved() videos observed -> $videos")
        videos?.let {
            it.forEach { dVideo ->
                downloadStateStore?.onDownloadStateChanged(dVideo.createPendingDownloadState(8))
            }
        }
    }

    /**
     * Fed from networkStatus; each video is marked with code 2, which the state observer logs as
     * DOWNLOADING.
     */
    private val inProgressObserver = Observer<List<Video>?> { videos ->
        logLifecycleEvent("inProgressDownloadsObserved() videos observed -> $videos")
        videos?.let {
            it.forEach { dVideo ->
                downloadStateStore?.onDownloadStateChanged(dVideo.createPendingDownloadState(2))
            }
        }
    }

    /**
     * Fed from completedVideos; each video is marked with code 1, which the state observer logs as
     * PENDING.
     */
    private val pendingObserver = Observer<List<Video>?> { videos ->
        logLifecycleEvent("pendingVideosObserved() videos observed -> $videos")
        videos?.let {
            it.forEach { dVideo ->
                downloadStateStore?.onDownloadStateChanged(dVideo.createPendingDownloadState(1))
            }
        }
    }

    /**
     * Fed from videoProgress; each video is marked with code -1, which the state observer logs as
     * QUEUEING.
     */
    private val queueingObserver = Observer<List<Video>?> { videos ->
        logLifecycleEvent("queueingDownloadsObserved() videos observed -> $videos")
        videos?.let {
            it.forEach { dVideo ->
                downloadStateStore?.onDownloadStateChanged(dVideo.createPendingDownloadState(-1))
            }
        }
    }

    protected val itemListener = object : ItemDownloadCallback {
        override fun onItemDownloaded(item: ItemData<*, *>, itemDownloadState: DownloadState?, localUri: Bitmap?) {
            // Requires the item's attributes to be VODAttributes; any other type makes this cast
            // throw before the click is handled.
            logLifecycleEvent("VodItemListener.onDownloadClicked() w/ ${(item.attributes as VODAttributes).title}", showToastTag = true)
            logLifecycleEvent("VodItemListener.onDownloadClicked() w/ status.code: ${itemDownloadState?.status}")
            logLifecycleEvent("VodItemListener.onDownloadClicked() w/ statusCode: ${itemDownloadState?.statusCode}")
            // A click while the fragment is detached is dropped.
            val cxt = activity ?: return
            // A nested status code wins over the flat statusCode; for example, a null status with
            // statusCode 8 yields 8, and a null state yields null, so the click goes on.
            val rawStatusCode = when {
                itemDownloadState == null -> null
                itemDownloadState.status != null -> itemDownloadState.status?.code
                else -> itemDownloadState.statusCode
            }

            logLifecycleEvent("VodItemListener.onDownloadClicked() w/ status is complete: ${rawStatusCode?.let { DownloadStatusCodes.isComplete(it) }}")
            // An already complete download returns here, before any upsell is tried.
            if (rawStatusCode != null && DownloadStatusCodes.isComplete(rawStatusCode)) {
                logLifecycleEvent("VodItemListener.onDownloadClicked() Video is already downloaded. Skipping download click.")
                return
            }

            // A true result means the upsell took over, so the download is not started.
            val upsell = upsellManager.onItemDownloadClicked(cxt, downloadViewModel)
            if (upsell) {
                logLifecycleEvent("VodItemListener.onDownloadClicked() Upsell was attempted. Download ignored.", showToastTag = true)
            } else {
                logLifecycleEvent("VodItemListener.onDownloadClicked() Upsell not required.", showToastTag = true)
                logLifecycleEvent("VodItemListener.onDownloadClicked() vodItem: $item")
                // Only the item, its state and the bitmap are passed; the other two arguments are
                // null.
                onDemandCoordinator.onDownloadClicked(item, itemDownloadState, null, localUri, null)
            }
        }
    }

    protected val itemSelectedListener = object : ItemSelectionListener {
        override fun onItemSelected(item: ItemData<*, *>, screenTransitionTag: String?, detailType: PlaylistType) {
            logLifecycleEvent("VODItemSelectedListener.onItemSelected()", logTag)
            val cxt = activity ?: return
            logLifecycleEvent("VODItemSelectedListener.onItemSelected() isActive: ${videoFeatureViewModel.isLoading.value}", logTag)
            videoFeatureViewModel.apply {
                // Read before onNewItemSelected runs; a null isLoading counts as not false, so no
                // upsell call is made.
                val hasVia = isLoading.value == false
                onNewItemSelected(item)
                if (hasVia) {
                    upsellManager.onItemSelected(
                        activity = cxt,
                        item = item,
                        searchTerm = screenTransitionTag,
                        detailType = detailType,
                        userViewModel = downloadViewModel,
                        autoplay = offlineOnly.value ?: false,
                        position = IdRes.detailDestination,
                        videosViewModel = videosViewModel
                    )

                }
            }
        }
    }

    /**
     * Each helper logs and pushes one DownloadState to downloadStateStore; when the store is null,
     * the state is discarded.
     */
    private val downloadCallbacks = object {

        fun onDownloadComplete(video: Video) {
            logLifecycleEvent("onDownloadComplete() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadStateStore?.onDownloadStateChanged(video.createPendingDownloadState(8))
        }

        fun onDownloadDefault(video: Video) {
            logLifecycleEvent("onDownloadDefault() video.id: ${video.id}")
            downloadStateStore?.onDownloadStateChanged(DownloadState(video))
        }

        fun onDownloadPaused(video: Video) {
            logLifecycleEvent("onDownloadPaused() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadStateStore?.onDownloadStateChanged(video.createPendingDownloadState(-4))
        }

        fun onDownloadPending(video: Video) {
            logLifecycleEvent("onDownloadPending() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadStateStore?.onDownloadStateChanged(video.createPendingDownloadState(1))
        }

        fun onDownloadQueueing(video: Video) {
            logLifecycleEvent("onDownloadQueueing() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadStateStore?.onDownloadStateChanged(video.createPendingDownloadState(-1))
        }

        fun onDownloading(video: Video) {
            logLifecycleEvent("onDownloading() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadStateStore?.onDownloadStateChanged(video.createPendingDownloadState(2))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Guards against the view being destroyed before onViewCreated assigned the view model.
        if (::onDemandViewModel.isInitialized) {
            onDemandViewModel.run {
                downloadedVideoCount.removeObserver(downloadStateObserver)
                videoList.removeObserver(downloadedVideosObserver)
                networkStatus.removeObserver(inProgressObserver)
                completedVideos.removeObserver(pendingObserver)
                videoProgress.removeObserver(queueingObserver)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created straight from the factory rather than through a ViewModelProvider, so this
        // instance is not kept in a ViewModelStore across recreation. The cast requires a non-null
        // application context.
        onDemandViewModel = OnDemandViewModel
            .createFactory(
                context?.applicationContext as Application,
                EventEmitterImpl(),
                Logger4
            )
            .create(OnDemandViewModel::class.java)
        bind(onDemandViewModel)
        // Must be set before any click reaches itemListener, which calls it without a check.
        onDemandCoordinator = OnDemandCoordinator(
            onDemandViewModel.weakRef(),
            videosViewModel.weakRef()
        )

        observe(onDemandViewModel.downloadedVideoCount, downloadStateObserver)
        observe(onDemandViewModel.videoList, downloadedVideosObserver)
        // Each video from downloadErrors is marked with code -4, which the state observer logs as
        // PAUSED.
        observe(onDemandViewModel.downloadErrors) {
            logLifecycleEvent("onViewCreated() videos paused  observed -> $it")
            it?.let {
                it.forEach { dVideo ->
                    downloadStateStore?.onDownloadStateChanged(dVideo.createPendingDownloadState(-4))
                }
            }
        }
        observe(onDemandViewModel.completedVideos, pendingObserver)
        observe(onDemandViewModel.videoProgress, queueingObserver)
        observe(onDemandViewModel.networkStatus, inProgressObserver)
        // Acts only when the pair's first value is non-null. The video request is then cleared
        // after the view model records the offline deletion.
        observe(onDemandViewModel.downloadState) {
            logLifecycleEvent("onViewCreated() video id pair deleted observed -> $it")
            it?.let {
                it.first?.run {
                    onDemandViewModel.offlineVideoDeleted(this, it.second)
                    videosViewModel.videoRequest.value = null
                }
            }
        }
        // Handles downloads requested through videosViewModel rather than through a list click, so
        // no upsell check runs on this path.
        observe(videosViewModel.videoDownload) {
            logLifecycleEvent("onViewCreated() videosVM.videoForDownload observed -> videoData: $it")
            it?.let {
                logLifecycleEvent("onViewCreated() adapterList: $adapterList")
                // Matches the requested video to a list item by ID; no match yields a null vodItem
                // that is still passed on.
                val vodItem = (adapterList as List<ItemData<VODAttributes, VODLinks>>?)?.firstItemDataIdMatchOrNull(it as ItemData<VideoAttributes, VideoLinks>)
                logLifecycleEvent("onViewCreated() vodItem for videoItem: $vodItem")
                onDemandCoordinator.onDownloadClicked(vodItem, null, it, null, null)
                // Called after every handled non-null request.
                videosViewModel.resetVideoDownload()
            }
        }
    }
}
