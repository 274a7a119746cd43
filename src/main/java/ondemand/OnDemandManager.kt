/*
 * Keeps three in-memory lists of VideoDownload entries (queued, in progress and complete) and
 * moves entries between them as the Brightcove offline catalog reports download events through one
 * shared listener. Callers queue a download with addDownloadToStart before the catalog starts it.
 * The first progress event moves it to in progress, and completion moves it to the complete list,
 * where getVideoDownload hands it out once. onDownloadComplete then reads the queued items to find
 * a thumbnail and enqueue an offline worker job. Every event also sets downloadState, and the
 * connectivity flag decides whether a removed video is looked up again in the catalog.
 */
package ondemand

import android.app.Application
import android.content.Context
import android.net.NetworkInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.offline.videoDownloadState
import app.offline2.OfflineVideoFileManager
import com.brightcove.player.edge.OfflineCatalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import com.brightcove.player.network.ConnectivityMonitor
import com.brightcove.player.network.DownloadStatus
import com.brightcove.player.offline.MediaDownloadable
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions.asBonusFeature
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions.isBonusFeature
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.asEpisode
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.isEpisode
import com.zensavel.android.core.coremodel.model.show.live.extensions.isLiveShow
import com.zensavel.android.feature.ondemand.io.work.OfflineDownloadWorker
import com.zensavel.android.feature.ondemand.manager.VideoDownload
import logging2.Logger4
import video.extensions.isSameVideoContent

/**
 * Tracks offline video downloads from being queued, through progress, to completion.
 */
object OnDemandManager {

    /**
     * Null until the connectivity listener first fires, which can only happen after
     * toggleConnectivityListener enables it; onDownloadRemoved treats null as not connected.
     */
    private val isConnectedMutable = MutableLiveData<Boolean>()
    private val isConnected: LiveData<Boolean> = isConnectedMutable

    private val mutableDownloadState = MutableLiveData<DownloadState>()
    /**
     * Each download event sets a new DownloadState here, so observers of downloadState see only
     * the latest event's state.
     */
    val downloadState: LiveData<DownloadState> = mutableDownloadState
    /**
     * Ids are added when the catalog starts a download and removed on cancel, completion,
     * deletion, failure or pause.
     */
    private val startedDownloadIds: MutableList<String> = mutableListOf()
    /**
     * Lookups in this list and the two below match entries to catalog videos with
     * isSameVideoContent, not by id or by equals.
     */
    private val downloadsToStart: MutableList<VideoDownload> = mutableListOf()
    private val downloadsInProgress: MutableList<VideoDownload> = mutableListOf()
    /**
     * Entries stay here until getVideoDownload or onDownloadRemoved takes them out.
     */
    private val downloadsComplete: MutableList<VideoDownload> = mutableListOf()

    init {
        Logger4.debug("init()", "OnDemandManager", true)
    }

    /**
     * Kept in a field so the same listener instance can be removed later in
     * toggleConnectivityListener.
     */
    private val connectivityListener = ConnectivityMonitor.Listener { isConnected, networkInfo ->
        onConnectivityChanged(isConnected, networkInfo)
    }

    /**
     * One shared instance, so toggleConnectivityListener can remove it before adding it and the
     * catalog does not hold it twice.
     */
    private val downloadEventListener = DownloadEventListener()

    /**
     * Callback for the catalog lookup made in onDownloadRemoved; it only logs the video it
     * receives.
     */
    private class DownloadRemovedVideoListener : VideoListener() {
        override fun onVideo(video: Video) {
            Logger4.debug("onDownloadRemoved() w/ video: $video", "OnDemandManager")
        }
    }

    /**
     * Handles catalog events by moving entries between the object's three lists and setting
     * downloadState; being nested in the object, it reads and writes those lists directly.
     */
    private class DownloadEventListener : MediaDownloadable.DownloadEventListener {
        override fun onDownloadCanceled(video: Video) {
            Logger4.debug("onDownloadCanceled() w/ video.name: ${video.name}", "OnDemandManager")
            startedDownloadIds.remove(video.id)
            // A null catalog skips the catalog lookup in onDownloadRemoved, which still drops the
            // entry from the queue and from in progress or complete.
            onDownloadRemoved(catalog = null, video)
            mutableDownloadState.value = DownloadState(video)
        }

        override fun onDownloadCompleted(video: Video, downloadStatus: DownloadStatus) {
            Logger4.debug("onDownloadCompleted() w/ video.name: ${video.name}", "OnDemandManager")
            startedDownloadIds.remove(video.id)
            // A download that never reported progress is still in downloadsToStart, so it is
            // looked up there as well and still moves to downloadsComplete.
            val download = downloadsInProgress.firstOrNull { it.video.isSameVideoContent(video) }
                ?: downloadsToStart.firstOrNull { it.video.isSameVideoContent(video) }
            Logger4.debug("onDownloadCompleted() w/ inProgressDownloads: $downloadsInProgress", "OnDemandManager")

            // Keep the completed video on the download in place of the one it was queued with.
            download.apply { this?.video = video }

            // If no entry matches, nothing reaches the complete list, so a later getVideoDownload
            // returns null for this video and onDownloadComplete enqueues no worker job.
            download?.let {
                downloadsComplete.add(it)
                downloadsInProgress.remove(it)
                downloadsToStart.remove(it)
            }

            Logger4.debug("onDownloadCompleted() w/ download: $download", "OnDemandManager")
            mutableDownloadState.value = videoDownloadState(downloadStatus, video)
        }

        override fun onDownloadDeleted(video: Video) {
            Logger4.debug("onDownloadDeleted() w/ video.name: ${video.name}", "OnDemandManager")
            startedDownloadIds.remove(video.id)
            onDownloadRemoved(catalog = null, video)
            mutableDownloadState.value = DownloadState(video)
        }

        override fun onDownloadFailed(video: Video, downloadStatus: DownloadStatus) {
            Logger4.debug("onDownloadFailed() w/ video.name: ${video.name}", "OnDemandManager")
            startedDownloadIds.remove(video.id)
            // The failed entry is dropped from both active lists, so isActive can turn false; an
            // entry already in downloadsComplete is left alone.
            downloadsToStart.removeAll { it.video.isSameVideoContent(video) }
            downloadsInProgress.removeAll { it.video.isSameVideoContent(video) }
            mutableDownloadState.value = videoDownloadState(downloadStatus, video)
        }

        override fun onDownloadPaused(video: Video, downloadStatus: DownloadStatus) {
            Logger4.debug("onDownloadPaused() w/ video.name: ${video.name}", "OnDemandManager")
            // The entry stays in whichever list holds it, so isActive stays true and a later
            // progress event finds it again.
            startedDownloadIds.remove(video.id)
            mutableDownloadState.value = videoDownloadState(downloadStatus, video)
        }

        override fun onDownloadProgress(video: Video, downloadStatus: DownloadStatus) {
            Logger4.debug(
                "onDownloadProgress() w/ video.name: ${video.name} | id: ${video.id} | downloadsToStart: $downloadsToStart",
                "OnDemandManager"
            )

            try {
                // Example: after addDownloadToStart, the first progress event misses here, finds
                // the entry in downloadsToStart and moves it; every later event hits here and only
                // sets the state.
                var download = downloadsInProgress
                    .firstOrNull { it.video.isSameVideoContent(video) }

                if (download == null) {
                    download = downloadsToStart.firstOrNull { it.video.isSameVideoContent(video) }
                    if (download == null) {
                        // Thrown only to reach the catch below, which logs it; downloadState is
                        // not updated for that event.
                        throw IllegalStateException(
                            "onDownloadProgress() Attempting to move a started download with a video to in progress before having added the DownloadVideo object to downloadsToStart."
                        )
                    }
                    downloadsToStart.remove(download)
                    downloadsInProgress.add(download)
                }

                mutableDownloadState.value = videoDownloadState(downloadStatus, video)
            } catch (e: IllegalStateException) {
                Logger4.error(e, "OnDemandManager", "onDownloadProgress() exception.message: ${e.message}")
            } catch (e: Exception) {
                Logger4.error(
                    e, "OnDemandManager", "onDownloadProgress() exception.message: ${e.message}"
                )
            }
        }

        override fun onDownloadRequested(video: Video) {
            Logger4.debug("onDownloadRequested() w/ video.name: ${video.name}", "OnDemandManager")
            mutableDownloadState.value = DownloadState(video)
        }

        override fun onDownloadStarted(
            video: Video,
            downloadDuration: Long,
            mediaProperties: MutableMap<*, *>
        ) {
            Logger4.debug("onDownloadStarted() w/ video.name: ${video.name}", "OnDemandManager")
            // The id is recorded before the queue check.
            startedDownloadIds.add(video.id)

            val download = downloadsToStart.firstOrNull { it.video.isSameVideoContent(video) }

            // A download the catalog starts without a queued entry is queued here without its items.
            if (download == null) {
                Logger4.warn("onDownloadStarted() no queued download for video, queuing without items.", "OnDemandManager")
                // Queuing here lets the first progress event find an entry instead of taking the
                // exception path in onDownloadProgress; vodItem and videoItem are null, so
                // onDownloadComplete later enqueues no worker job for it.
                onDownloadResumed(video)
            }

            mutableDownloadState.value = DownloadState(video = video)
        }
    }

    /**
     * Logs the queued and in-progress entries but searches only downloadsComplete, and removes
     * what it finds, so a second call for the same video returns null.
     */
    fun getVideoDownload(video: Video): VideoDownload? {
        Logger4.debug("getVideoDownload()", "OnDemandManager")
        for (download in downloadsToStart) {
            Logger4.debug("getVideoDownload() downloadsToStart videoDownload.video: ${download.video}", "OnDemandManager")
                .debug("getVideoDownload() downloadsToStart videoDownload.videoItem.uid: ${download.videoItem?.attributes?.uid}", "OnDemandManager")
                .debug("getVideoDownload() downloadsToStart videoDownload.vodItem.uuid: ${download.vodItem?.uuid}", "OnDemandManager")
        }
        for (download in downloadsInProgress) {
            Logger4.debug("getVideoDownload() downloadsInProgress videoDownload.video: ${download.video}", "OnDemandManager")
                .debug("getVideoDownload() downloadsInProgress videoDownload.videoItem.uid: ${download.videoItem?.attributes?.uid}", "OnDemandManager")
                .debug("getVideoDownload() downloadsInProgress videoDownload.vodItem.uuid: ${download.vodItem?.uuid}", "OnDemandManager")
        }
        Logger4.debug("getVideoDownload() w/ downloadsComplete: $downloadsComplete", "OnDemandManager")
        val download = downloadsComplete.firstOrNull { it.video.isSameVideoContent(video) }
        download?.let {
            downloadsComplete.remove(it)
        }
        return download
    }

    /**
     * True while any download is queued or in progress; completed entries still waiting for
     * getVideoDownload do not count.
     */
    fun isActive(): Boolean {
        Logger4.debug("isActive()", "OnDemandManager")
            .debug("isActive() w/ downloadsToStart: $downloadsToStart", "OnDemandManager")
            .debug("isActive() w/ downloadsInProgress: $downloadsInProgress", "OnDemandManager")
            .debug("isActive() w/ downloadsComplete: $downloadsComplete", "OnDemandManager")
        return downloadsToStart.isNotEmpty() || downloadsInProgress.isNotEmpty()
    }

    /**
     * Needs to run before the catalog starts the download so the entry carries its vodItem and
     * videoItem; otherwise onDownloadStarted queues one without them.
     */
    fun addDownloadToStart(
        vodItem: ItemData<VODAttributes, VODLinks>?,
        videoItem: ItemData<VideoAttributes, VideoLinks>?,
        video: Video
    ) {
        Logger4.debug("onAddDownloadToStart()", "OnDemandManager")
        val download = VideoDownload(vodItem, videoItem, video)
        Logger4.debug("onAddDownloadToStart() download: $download", "OnDemandManager")
        // contains compares with VideoDownload's equals while every other lookup uses
        // isSameVideoContent, so a duplicate is caught here only when equals matches.
        if (!downloadsToStart.contains(download)) {
            downloadsToStart.add(download)
            Logger4.debug("onAddDownloadToStart() added to downloadsToStart", "OnDemandManager")
            downloadsToStart.forEach {
                Logger4.debug("onAddDownloadToStart() downloadsToStart after add: ${it.video.name} | it.vodItem.uuid: ${it.vodItem?.uuid} | it.videoItem.uuid: ${it.videoItem?.uuid}", "OnDemandManager")
            }
        } else {
            Logger4.warn("Attempting to add a download to start that has already been added to started downloads", "OnDemandManager")
        }
    }

    /**
     * Detaches the download listener; toggleConnectivityListener with enable false leaves it
     * registered, so this call is what stops the events.
     */
    fun removeDownloadListener(catalog: OfflineCatalog) {
        Logger4.debug("onDestroyCatalog()", "OnDemandManager")
        catalog.removeDownloadEventListener(downloadEventListener)
    }

    /**
     * Has to follow onDownloadCompleted for the same video, since it consumes the entry that
     * handler moved to downloadsComplete.
     */
    suspend fun onDownloadComplete(application: Application, video: Video) {
        Logger4.debug("onDownloadComplete()", "OnDemandManager")
        val download = getVideoDownload(video)
        // Prefers the vodItem uuid and falls back to the videoItem contentUuid; both are null when
        // no entry was found or it was queued without items, and that null is passed to
        // getThumbnail.
        val uuid = download?.vodItem?.uuid ?: download?.videoItem?.attributes?.contentUuid
        val thumbnailFile = OfflineVideoFileManager.INSTANCE.getThumbnail(application, uuid)
        // An empty path is passed on to the worker when no thumbnail file exists.
        val thumbnailPath = thumbnailFile?.absolutePath ?: ""

        // Only entries with a vodItem lead to a worker job; a download queued with only a
        // videoItem gets the thumbnail lookup but nothing is enqueued.
        download?.vodItem?.let { item ->
            Logger4.debug("onDownloadComplete() item: $item", "OnDemandManager")

            if (item.isEpisode()) {
                val episode = item.asEpisode()
                OfflineDownloadWorker.enqueueOneTimeEpisodeRequest(application, episode, video.id, thumbnailPath)
            } else if (item.isBonusFeature()) {
                val bonusFeature = item.asBonusFeature()
                OfflineDownloadWorker.enqueueOneTimeBonusFeatureRequest(application, bonusFeature, video.id, thumbnailPath)
            } else if (item.isLiveShow()) {
                // Live shows are not handed to the offline worker.
            }
        }
    }

    /**
     * The download listener calls this with a null catalog; callers that pass a catalog also get
     * the follow-up lookup.
     */
    fun onDownloadRemoved(catalog: OfflineCatalog?, video: Video) {
        Logger4.debug("onDownloadRemoved()", "OnDemandManager")
        // In-progress entries are checked first, then completed ones. Entries still in
        // downloadsToStart are dropped as well.
        downloadsToStart.removeAll { it.video.isSameVideoContent(video) }
        var download = downloadsInProgress.firstOrNull { it.video.isSameVideoContent(video) }
        if (download == null) {
            download = downloadsComplete.firstOrNull { it.video.isSameVideoContent(video) }
            download?.let {
                downloadsComplete.remove(it)
            }
        } else {
            downloadsInProgress.remove(download)
        }
        // Set whether or not any entry matched, so observers hear of every removal.
        mutableDownloadState.value = DownloadState(video)
        // Only look the video up again while connected.
        if (isConnected.value == true) {
            // The found video only reaches DownloadRemovedVideoListener, which logs it; no list or
            // state changes follow from the lookup.
            catalog?.findVideoByID(video.id, DownloadRemovedVideoListener())
        }
    }

    /**
     * Queues the video with no items, so its entry can track progress and completion but lacks the
     * episode or bonus feature data onDownloadComplete needs.
     */
    fun onDownloadResumed(video: Video) {
        Logger4.debug("onDownloadResumed() video: $video", "OnDemandManager")
        addDownloadToStart(vodItem = null, videoItem = null, video)
    }

    /**
     * Enabling removes the download listener before adding it, so repeated calls leave one
     * registration; disabling removes only the connectivity listener.
     */
    fun toggleConnectivityListener(context: Context, enable: Boolean, catalog: OfflineCatalog) {
        val monitor = ConnectivityMonitor.getInstance(context)
        if (enable) {
            Logger4.debug("toggleConnectivityListener() Adding connectivity & download listener.", "OnDemandManager")
            monitor.addListener(connectivityListener)
            catalog.removeDownloadEventListener(downloadEventListener)
            catalog.addDownloadEventListener(downloadEventListener)
        } else {
            Logger4.debug("toggleConnectivityListener() Removing connectivity & download listener.", "OnDemandManager")
            monitor.removeListener(connectivityListener)
        }
    }

    /**
     * Stores the flag that onDownloadRemoved reads before looking a removed video up in the
     * catalog.
     */
    private fun onConnectivityChanged(isConnected: Boolean, networkInfo: NetworkInfo) {
        isConnectedMutable.value = isConnected
    }
}
