/*
 * Bridges download-state LiveData streams to a download handler that each subclass supplies, and
 * routes download clicks to an on-demand coordinator. onViewCreated builds the on-demand view
 * model, binds it, creates the coordinator from both view models and then registers the observers.
 * onDestroyView removes the ones registered on the on-demand view model. Each list observer stamps
 * a fixed status code on every video it receives. The state observer reads that code and either
 * forwards a DownloadState to the handler or only logs it.
 */
package com.zensavel.legacy.ondemand.ui

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import ui.base.BaseFragment
import extensions.attachViewModel as bindViewModel
import extensions.observe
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
import app.ondemand.coordinator.OnDemandCoordinator
import download.DownloadStateListener
import video.extensions.createPendingDownloadState
import logging.Logger4
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.ItemDownloadCallback
import status.DownloadStatusCodes
import app.upsell.UpsellCoordinator
import user.UserViewModel
import app.util2.weakRef
import viewmodels.VideosViewModel

/**
 * Subclasses provide adapterList and downloadHandler. The lateinit view model and coordinator are
 * assigned only in onViewCreated, so any click or observer that reaches them earlier throws
 * UninitializedPropertyAccessException.
 */
abstract class OnDemandableFragment : BaseFragment() {
    protected lateinit var onDemandCoordinator: OnDemandCoordinator

    /**
     * Searched by item id when videosViewModel asks for a download. When this is null, the lookup
     * is skipped and the coordinator receives a null item.
     */
    protected abstract val adapterList: List<ItemData<*, *>>?

    protected lateinit var onDemandViewModel: OnDemandViewModel

    /**
     * Activity-scoped, so fragments of the same activity share it. It is passed to the upsell
     * check on every download click.
     */
    protected val sharedViewModel: UserViewModel by activityViewModels()

    /**
     * Created on the first download click, not when the fragment is built.
     */
    protected val dependency by lazy {
        UpsellCoordinator()
    }

    /**
     * Receives every DownloadState derived below. When it is null, those states are dropped
     * without any error.
     */
    protected abstract val downloadHandler: DownloadStateListener?

    protected val vodItemListener = object : ItemDownloadCallback {
        override fun onItemDownloaded(item: ItemData<*, *>, status: DownloadState?, isNative: Bitmap?) {
            logMessage("VodItemListener.onDownloadClicked() w/ " + (item.attributes as VODAttributes).title, trace = true)
            logMessage("VodItemListener.onDownloadClicked() w/ status.code: ${status?.status}")
            logMessage("VodItemListener.onDownloadClicked() w/ statusCode: ${status?.statusCode}")
            activity?.let { activity ->
                val statusCode: Int? = (status?.status?.code ?: status?.statusCode)
                logMessage("VodItemListener.onDownloadClicked() w/ status is complete: ${statusCode?.let { status -> DownloadStatusCodes.isComplete(status) }}")

                if (statusCode?.let { DownloadStatusCodes.isComplete(it) } == true) {
                    logMessage("VodItemListener.onDownloadClicked() Video is already downloaded. Skipping download click.")
                    return
                }

                // A true result means the upsell coordinator took over, and no download is started
                // for this click.
                if (dependency.onItemDownloadClicked(activity, sharedViewModel)) {
                    logMessage("VodItemListener.onDownloadClicked() Upsell was attempted. Download ignored.", trace = true)
                } else {
                    logMessage("VodItemListener.onDownloadClicked() Upsell not required.", trace = true)
                    logMessage("VodItemListener.onDownloadClicked() vodItem: $item")

                    // Only the VOD item, its status and the bitmap are passed. The video data slot
                    // stays null because this path starts from a list item.
                    onDemandCoordinator.onDownloadClicked(item, status, null, isNative, null)
                }
            }
        }
    }

    protected val videosViewModel: VideosViewModel by viewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal works only because these are the same observer instances registered in
        // onViewCreated.
        onDemandViewModel.downloadedVideoCount.removeObserver(downloadStateObserver)
        onDemandViewModel.videoList.removeObserver(downloadedVideosObserver)
        onDemandViewModel.networkStatus.removeObserver(inProgressVideosObserver)
        onDemandViewModel.completedVideos.removeObserver(pendingVideosObserver)
        onDemandViewModel.videoProgress.removeObserver(queueingVideosObserver)
        onDemandViewModel.downloadErrors.removeObserver(onViewCreatedVideosObserver)
        onDemandViewModel.downloadState.removeObserver(onVideoIdPairDeletedObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory's create is called directly, not through a ViewModelProvider. It needs a
        // non-null context, because the cast to Application fails when context is null.
        onDemandViewModel = OnDemandViewModel.createFactory(context?.applicationContext as Application, EventEmitterImpl(), Logger4).create(OnDemandViewModel::class.java)
        bindViewModel(onDemandViewModel)
        // Must come after the view model is assigned, since the coordinator is built from it. The
        // observers below can also reach the coordinator.
        onDemandCoordinator = OnDemandCoordinator(onDemandViewModel.weakRef(), videosViewModel.weakRef())
        observe(onDemandViewModel.downloadedVideoCount, downloadStateObserver)
        observe(onDemandViewModel.videoList, downloadedVideosObserver)
        observe(onDemandViewModel.downloadErrors, onViewCreatedVideosObserver)
        observe(onDemandViewModel.completedVideos, pendingVideosObserver)
        observe(onDemandViewModel.videoProgress, queueingVideosObserver)
        observe(onDemandViewModel.networkStatus, inProgressVideosObserver)
        observe(onDemandViewModel.downloadState, onVideoIdPairDeletedObserver)
        observe(videosViewModel.videoDownload, onVideoForDownloadObserver)
    }

    /**
     * Acts only when the pair and its first id are non-null. It then clears
     * videosViewModel.videoRequest after the deletion is reported.
     */
    private val onVideoIdPairDeletedObserver = Observer<Pair<String?, String?>?> { videoIdPair ->
        logMessage("onViewCreated() video id pair deleted observed -> $videoIdPair")
        videoIdPair?.let { (videoId, otherId) ->
            videoId?.let {
                onDemandViewModel.offlineVideoDeleted(it, otherId)
                videosViewModel.videoRequest.value = null
            }
        }
    }

    private val onVideoForDownloadObserver = Observer<ItemData<*, *>?> { videoData ->
        logMessage("onCreateView() videosVM.videoForDownload observed -> videoData: $videoData")
        videoData?.let {
            logMessage("onCreateView() adapterList: $adapterList")
            // The casts are unchecked, so a list of other attribute types is not rejected here.
            // When no id matches, vodItem is null and is forwarded as null alongside videoData.
            val vodItem = (adapterList as List<ItemData<VODAttributes, VODLinks>>?)?.firstItemDataIdMatchOrNull(videoData as ItemData<VideoAttributes, VideoLinks>)
            logMessage("onCreateView() vodItem for videoItem: $vodItem")
            onDemandCoordinator.onDownloadClicked(vodItem, null, videoData, null, null)
            // Resetting after forwarding keeps a value that is already handled from being
            // forwarded again when the observer is re-delivered.
            videosViewModel.resetVideoDownload()
        }
    }

    /**
     * Each video from downloadErrors gets code -4, which downloadStateObserver logs as PAUSED.
     */
    private val onViewCreatedVideosObserver = Observer<List<Video>?> { videos ->
        logMessage("onViewCreated() videos observed -> $videos")
        videos?.forEach { video ->
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(-4))
        }
    }

    /**
     * Videos from networkStatus get code 2, the code logged as DOWNLOADING below.
     */
    private val inProgressVideosObserver = Observer<List<Video>?> { videos ->
        logMessage("inProgressDownloadsObserved() videos observed -> $videos")
        videos?.forEach { video ->
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(2))
        }
    }

    /**
     * Videos from completedVideos get code 1, the code logged as PENDING below.
     */
    private val pendingVideosObserver = Observer<List<Video>?> { videos ->
        logMessage("pendingVideosObserved() videos observed -> $videos")
        videos?.forEach { video ->
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(1))
        }
    }

    /**
     * Videos from videoList get code 8, the code logged as COMPLETE below.
     */
    private val downloadedVideosObserver = Observer<List<Video>?> { videos ->
        logMessage("downloadedVideosObserved() videos observed -> $videos")
        videos?.forEach { video ->
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(8))
        }
    }

    /**
     * Videos from videoProgress get code -1, the code logged as QUEUEING below.
     */
    private val queueingVideosObserver = Observer<List<Video>?> { videos ->
        logMessage("queueingDownloadsObserved() videos observed -> $videos")
        videos?.forEach { video ->
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(-1))
        }
    }

    /**
     * The type is anonymous and the property is private, so these methods can only be called
     * inside this class. Each one uses the same code as the matching list observer above.
     */
    private val downloadCallbacks = object {
        fun onDownloadComplete(video: Video) {
            logMessage("onDownloadComplete() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(8))
        }

        fun onDownloading(video: Video) {
            logMessage("onDownloading() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(2))
        }

        fun onDownloadQueueing(video: Video) {
            logMessage("onDownloadQueueing() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(-1))
        }

        fun onDownloadPending(video: Video) {
            logMessage("onDownloadPending() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(1))
        }

        fun onDownloadPaused(video: Video) {
            logMessage("onDownloadPaused() w/ video.id: ${video.id} | video.name: ${video.name}")
            downloadHandler?.onDownloadStateChanged(video.createPendingDownloadState(-4))
        }

        fun onDownloadDefault(video: Video) {
            logMessage("onDownloadDefault() video.id: ${video.id}")
            // Builds a state with no explicit code, used for codes that no branch below names.
            downloadHandler?.onDownloadStateChanged(DownloadState(video))
        }
    }

    /**
     * A null state is ignored. A null or unlisted code falls to the else branch, so the handler
     * still gets a plain DownloadState for that video.
     */
    private val downloadStateObserver = Observer<DownloadState?> { downloadState ->
        downloadState?.let { state ->
            logMessage("onCreateView() DownloadState observed -> ${state.video?.name}")
            val statusCode = state.status?.code
            // Codes as reported by the download status of the state
            when (statusCode) {
                2 -> {
                    // Needs both status and video before anything is forwarded. For example,
                    // 3,000,000 of 10,000,000 bytes logs a remaining size of 7,000,000 bytes,
                    // formatted for the activity.
                    state.status?.let { status ->
                        logMessage("onCreateView() DownloadState.DOWNLOADING w/ progress: ${Formatter.formatFileSize(activity, status.bytesDownloaded)} / ${Formatter.formatFileSize(activity, status.maxSize)}", logTag)
                        logMessage("onCreateView() DownloadState.DOWNLOADING w/ progressRemaining: ${Formatter.formatFileSize(activity, status.maxSize - status.bytesDownloaded)}", logTag)
                        state.video?.let { video ->
                            downloadCallbacks.onDownloading(video)
                        }
                    }
                }

                -2 -> logMessage("onCreateView() DownloadState.CANCELLING")

                8 -> {
                    logMessage("onCreateView() DownloadState.COMPLETE")
                    state.video?.let { video ->
                        downloadCallbacks.onDownloadComplete(video)
                        // Only this branch also tells the view model, after the handler has been
                        // updated.
                        onDemandViewModel.onDownloadCompleted2(video)
                    }
                }

                -3 -> logMessage("onCreateView() DownloadState.DELETING")

                // Codes -2, -3, 16, 0 and 4 are only logged; the handler is not told about them.
                16 -> logMessage("onCreateView() DownloadState.FAILED")

                0 -> logMessage("onCreateView() DownloadState.NOT_QUEUED")

                -4 -> {
                    logMessage("onCreateView() DownloadState.PAUSED")
                    state.video?.let { video ->
                        downloadCallbacks.onDownloadPaused(video)
                    }
                }

                1 -> {
                    logMessage("onCreateView() DownloadState.PENDING")
                    state.video?.let { video ->
                        downloadCallbacks.onDownloadPending(video)
                    }
                }

                -1 -> {
                    logMessage("onCreateView() DownloadState.QUEUEING")
                    state.video?.let { video ->
                        downloadCallbacks.onDownloadQueueing(video)
                    }
                }

                4 -> logMessage("onCreateView() DownloadState.RETRY")

                else -> {
                    // Reached for codes not listed above and for a null code.
                    state.video?.let { video ->
                        downloadCallbacks.onDownloadDefault(video)
                    }
                }
            }
        }
    }
}
