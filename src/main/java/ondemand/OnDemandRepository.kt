/*
 * Keeps one shared wrapper around the player library's OfflineCatalog that starts, pauses, resumes
 * and deletes video downloads, and republishes their state as LiveData. Every catalog request is
 * asynchronous. Each request hands the catalog a callback, and that callback writes into this
 * class's MutableLiveData fields or into the shared OfflineVideosCache and OnDemandManager
 * objects, which the get...Live methods expose. A state table keyed by download status code is
 * rebuilt one status at a time by the getAll... methods, and refreshAllOfflineVideos starts all of
 * them at once. Stored OfflineVideo rows come from a DAO, and the uid of the chosen offline video
 * is kept in SharedPreferences.
 */
package ondemand

import android.app.Application
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseApplication
import app.extensions.getRemoteApp
import app.offline.dao.OfflineVideoDao
import app.analytics.events.EpisodeDownloadClickedEvent
import app.offline.DownloadListenerUtils
import app.offline2.OfflineVideoFileManager
import app.styles.StyleIds
import app.util2.toException
import analytics2.AnalyticsProvider
import connectivity.ConnectivityMonitor
import status.DownloadStatusCodes
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.edge.OfflineCatalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.brightcove.player.offline.MediaDownloadable
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.feature.ondemand.io.work.delete.DownloadDeleteWorker
import com.zensavel.android.feature.ondemand.io.work.delete.ThumbnailDeleteWorker
import com.zensavel.android.feature.ondemand.io.work.delete.ThumbnailIncompleteDeleteWorker
import video.extensions.isSameVideoContent
import video.extensions.propertiesToString as propsToString
import video.extensions.videoToString as stringify
import logging2.Logger2
import logging2.Logger4

/**
 * Built only through getInstance, because the constructor is private. It implements Logger2 by
 * forwarding every call to logRepository, so the bare logInfo, logWarning and logException calls
 * below go to the logger given when the instance was created. The few Logger4 calls bypass that
 * logger.
 */
class OnDemandRepository private constructor(context: Context, emitter: EventEmitter, private val logRepository: Logger2, private val analyticsManager: AnalyticsProvider) : Logger2 by logRepository {

    /**
     * Nullable and mutable because onDestroyOffline sets it to null. Every use goes through ?., so
     * after that point downloads, lookups and refreshes return at once, without calling back and
     * without an error.
     */
    private var catalog: OfflineCatalog?
    private val videoRepository: OfflineVideoDao

    private val currentVideo: MutableLiveData<Video>
    private val currentVideoData: LiveData<Video>

    /**
     * Holds the video found by findVideoById through videoListener, and is cleared by
     * clearSelections. It also decides whether videoListener strips caption sources from the next
     * result.
     */
    private val selectedVideo: MutableLiveData<Video>
    private val selectedVideoData: LiveData<Video>

    /**
     * Holds the downloaded video picked for offline playback. selectOfflineVideo fills it with
     * postValue and findDownloadedVideoById with setValue, and both look the video up in
     * OfflineVideosCache.downloadedVideosLive.
     */
    private val selectedOfflineVideo: MutableLiveData<Video>
    private val selectedOfflineVideoData: LiveData<Video>

    /**
     * LiveData objects to monitor and observe
     */
    private val progress: MutableLiveData<Int>
    private val progressData: LiveData<Int>

    /**
     * LiveData objects to monitor and observe
     */
    private val pausedVideos: MutableLiveData<List<Video>>
    private val pausedVideosData: LiveData<List<Video>>

    /**
     * Holds the last non-empty result of the DELETING query in getAllDeletingVideos. An empty
     * result leaves the earlier list in place.
     */
    private val deletingVideos: MutableLiveData<List<Video>>
    private val deletingVideosData: LiveData<List<Video>>

    /**
     * Emits (videoId, vodUuid) each time the catalog reports back from a delete in deleteVideo.
     * Observers read it through getResumeRequest.
     */
    private val resumeRequest: MutableLiveData<Pair<String, String?>>
    private val resumeRequestData: LiveData<Pair<String, String?>>

    /**
     * Table of (download status code, videos in that state) pairs. Each getAll... method finds its
     * entry by code and either appends a new pair or clears and refills the existing list, so
     * these methods keep at most one entry per code. The outer list and the inner lists are
     * changed in place and then set again, so observers are notified.
     */
    private val offlineVideosState: MutableLiveData<MutableList<Pair<Int, MutableList<Video>>>>
    /**
     * Same object as offlineVideosState, still typed as mutable. getOfflineVideosStateData
     * therefore hands callers write access to the table that the refresh methods keep.
     */
    private val offlineVideosStateData: MutableLiveData<MutableList<Pair<Int, MutableList<Video>>>>

    /**
     * LiveData objects to monitor and observe
     */
    private val upNextVideo: MutableLiveData<Video>
    private val upNextVideoData: LiveData<Video>

    init {
        // The cast throws ClassCastException if the application object is not a BaseApplication.
        // Building a repository therefore needs that application class.
        videoRepository = (context.applicationContext as BaseApplication).getDatabaseComponent()

        // Both builder strings are read from resources through StyleIds. The base URL is built by
        // resolving "playback/v1" against the service URL registered under "playback".
        val offlineCatalog = OfflineCatalog.Builder(context, emitter, context.getString(StyleIds.labelStyleId))
                .setBaseURL((context.applicationContext as Application).getRemoteApp().apiEndpoints().serviceUrl("playback").resolve("playback/v1").toString())
                .setPolicy(context.getString(StyleIds.captionStyleId))
                .build()

        // Downloads may run on mobile and metered connections but not while roaming.
        // updateDownloadPolicy later passes this catalog to OnDemandManager for connectivity
        // handling.
        offlineCatalog.setMobileDownloadAllowed(true)
        offlineCatalog.setMeteredDownloadAllowed(true)
        offlineCatalog.setRoamingDownloadAllowed(false)

        catalog = offlineCatalog

        // Each MutableLiveData is paired with a read-only view that is the very same object. A
        // value set on the mutable field is therefore exactly what callers of the matching getter
        // observe.
        currentVideo = MutableLiveData()
        currentVideoData = currentVideo

        selectedVideo = MutableLiveData()
        selectedVideoData = selectedVideo

        selectedOfflineVideo = MutableLiveData()
        selectedOfflineVideoData = selectedOfflineVideo

        /**
         * Initialize LiveData objects to monitor and observe
         */
        progress = MutableLiveData()
        progressData = progress

        pausedVideos = MutableLiveData()
        pausedVideosData = pausedVideos

        deletingVideos = MutableLiveData()
        deletingVideosData = deletingVideos

        resumeRequest = MutableLiveData()
        resumeRequestData = resumeRequest

        offlineVideosState = MutableLiveData()
        offlineVideosStateData = offlineVideosState

        upNextVideo = MutableLiveData()
        upNextVideoData = upNextVideo

        // Uses the static Logger4 rather than the delegated logger, with crashlyticsFlag set to
        // true, so each construction of a repository is recorded.
        Logger4.logInfo(
                message = "init()",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )
    }

    private val pauseProgressCallback = object : OfflineCallback<Int> {
        private var video: Video? = null

        override fun onSuccess(result: Int) {
            logInfo(
                    message = "onDownloadProgress.pauseVideoDownload() -> OfflineCallback.onSuccess() video download paused successfully w/ int: $result",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = true,
            )
            video?.let {
                catalog?.resumeVideoDownload(it, resumeProgressCallback)
            }
        }

        override fun onFailure(throwable: Throwable) {
            logException(
                    exception = throwable.toException(),
                    tag = "OnDemandRepository",
                    message = "onDownloadProgress.pauseVideoDownload() -> OfflineCallback.onFailure() Error pausing video download: ${throwable.stackTrace}",
                    crashlyticsFlag = false,
            )
        }
    }

    private val resumeProgressCallback = object : OfflineCallback<Int> {
        override fun onSuccess(result: Int) {
            logInfo(
                    message = "onDownloadProgress.resumeVideoDownload() -> OfflineCallback.onSuccess() video download resumed successfully w/ int: $result",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = true,
            )
        }

        override fun onFailure(throwable: Throwable) {
            logException(
                    exception = throwable.toException(),
                    tag = "OnDemandRepository",
                    message = "onDownloadProgress.resumeVideoDownload() -> OfflineCallback.onFailure() Error resuming video download: ${throwable.stackTrace}",
                    crashlyticsFlag = false,
            )
        }
    }

    /**
     * Shared listener for findVideoById. Each found video replaces selectedVideo. Catalog errors
     * first go to the base class handler and are then only logged, so a failed lookup leaves the
     * current selection unchanged.
     */
    private val videoListener = object : VideoListener() {
        override fun onVideo(video: Video) {
            logInfo(
                    message = "videoListener.onVideo() w/ ${video.name}",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )

            // When a video is already selected, the "captionSources" property is removed from the
            // newly found video before it is published. Only the first lookup after a clear keeps
            // that property. Example: with nothing selected, video A keeps its captionSources; a
            // later lookup of B while A is selected publishes B without them.
            if (selectedVideoData.value != null) {
                if (video.properties["captionSources"] != null) {
                    video.properties.remove("captionSources")
                }
            }

            // This uses setValue, which LiveData allows only on the main thread, so onVideo must
            // be delivered there.
            selectedVideo.value = video
        }

        override fun onError(errors: List<CatalogError>) {
            logWarning(
                    message = "videoListener.onError() ",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )

            super.onError(errors)
            for (item in errors) {
                logWarning(
                        message = "videoListener.onError() w/ ${item.message}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
            }
        }

        override fun onError(error: String) {
            super.onError(error)
            logInfo(
                    message = "videoListener.onError() w/ $error",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )
        }
    }

    private val upNextVideoListener = object : VideoListener() {
        override fun onVideo(video: Video) {
            logInfo(
                    message = "upNextVideoListener.onVideo() w/ ${video.name}",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )

            upNextVideoData.value?.let {
                if (it.isSameVideoContent(video)) {
                    logInfo(
                            message = "upNextVideoListener.onVideo() Attempting to Find same video as upNextVideoVideo's value of: ${video.name}. Returning",
                            tag = "OnDemandRepository",
                            crashlyticsFlag = false,
                    )
                    return
                }
            }

            upNextVideo.value = video
        }

        override fun onError(errors: List<CatalogError>) {
            logWarning(
                    message = "upNextVideoListener.onError() ",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )

            super.onError(errors)
            for (item in errors) {
                logWarning(
                        message = "upNextVideoListener.onError() w/ ${item.message}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
            }
        }

        override fun onError(error: String) {
            super.onError(error)
            logInfo(
                    message = "upNextVideoListener().onError() w/ $error",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )
        }
    }

    companion object {
        /**
         * Volatile, so a repository written inside the synchronized block is seen by threads that
         * read it outside the lock.
         */
        @Volatile private var instance: OnDemandRepository? = null
        /**
         * Only the arguments of the call that creates the instance are used. Later calls get the
         * existing repository, whatever context, emitter, logger or analytics provider they pass,
         * until onDestroyOffline resets the instance.
         */
        fun getInstance(context: Context, eventEmitter: EventEmitter, logRepoDelegate: Logger2, analyticsManager: AnalyticsProvider): OnDemandRepository {
            // if the instance is not null, return it, otherwise create a new instance and return it
            logRepoDelegate.logInfo(
                    message = "getInstance()",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )
            // Double-checked locking. The fast path returns without locking, and the second null
            // check inside the lock stops two threads that both saw null from each building a
            // catalog.
            return instance ?: synchronized(this) {
                logRepoDelegate.logInfo(
                        message = "getInstance() instance is $instance. Will create if null",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                instance ?: OnDemandRepository(context, eventEmitter, logRepoDelegate, analyticsManager).also { instance = it }
            }
        }
    }

    /**
     * Returns the uid that selectOfflineVideo stored under "offline_video_id" in the private
     * "prefs" file. It returns null when none was stored or after clearSelectedVideoUid.
     */
    suspend fun readSelectedVideoUid(context: Context): String? {
        logInfo(
                message = "readSelectedVideoUid()",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        return context.getSharedPreferences("prefs", MODE_PRIVATE).getString("offline_video_id", null)
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this already sees the new uid.
     */
    private suspend fun insertSelectedVideoUid(context: Context, videoUid: String) {
        logInfo(
                message = "insertSelectedVideoUid() w/ id: $videoUid",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        context.getSharedPreferences("prefs", MODE_PRIVATE)
                .edit()
                .putString("offline_video_id", videoUid)
                .apply()
    }

    /**
     * Putting null for the key removes it, so readSelectedVideoUid returns null afterwards.
     */
    suspend fun clearSelectedVideoUid(context: Context) {
        logInfo(
                message = "clearSelectedVideoUid()",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        context.getSharedPreferences("prefs", MODE_PRIVATE)
                .edit()
                .putString("offline_video_id", null)
                .apply()
    }

    /**
     * The get...Live accessors return LiveData held by OfflineVideosCache, which the matching
     * getAll... queries below fill. Calling an accessor alone starts no query.
     */
    fun getAllInProgressVideosLive() = OfflineVideosCache.inProgressVideosLive

    fun getAllPendingVideosLive() = OfflineVideosCache.pendingVideosLive

    fun getAllQueuingVideosLive() = OfflineVideosCache.queueingVideosLiveValue

    /**
     * Asks the catalog for every download with status code -1, labelled QUEUEING in its logs, and
     * republishes the result. The other getAll... methods follow this same pattern with their own
     * code: log the count, then, for a non-empty list, hand it to OfflineVideosCache or to a local
     * LiveData and write it into offlineVideosState under that code. An empty result changes
     * neither the cache nor the state table.
     */
    fun getAllQueuingVideos() {
        catalog?.findAllVideoDownload(-1, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllQueuingVideos() OfflineCallback.onSuccess() offline QUEUEING videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlineVideos.isNotEmpty()) {
                    OfflineVideosCache.foundAllQueueingVideos(offlineVideos)

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    // Worked example: with entries [(8, [a]), (2, [b])] and a result [c, d], no
                    // entry has code -1, so (-1, [c, d]) is appended. A later result [e] finds
                    // that entry at index 2, clears it and adds e, giving (-1, [e]).
                    val index = mutableEntries.indexOfFirst { it.first == -1 }
                    if (index == -1) {
                        mutableEntries.add(Pair(-1, offlineVideos))
                    }
                    else {
                        // Refilling in place keeps the existing pair and its list object, so
                        // anything holding that list sees the new contents. The append branch
                        // instead stores the list object the catalog passed in.
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    // Setting the same list object again still notifies observers, because
                    // LiveData dispatches on every setValue. That is what makes the in-place edits
                    // above visible.
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllQueuingVideos() OfflineCallback.onSuccess() QUEUEING video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllQueuingVideos() OfflineCallback.onSuccess() QUEUEING video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                    logInfo(
                            message = "getAllQueuingVideos() OfflineCallback.onSuccess() QUEUEING offlineVideosStated.value: ${offlineVideosStateData.value}",
                            tag = "OnDemandRepository",
                            crashlyticsFlag = false,
                    )
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllQueuingVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    fun getAllRetryVideos() {
        // Code 4, labelled RETRY in the logs. The body matches getAllQueuingVideos, with
        // OfflineVideosCache.foundAllRetryVideos as the cache update.
        catalog?.findAllVideoDownload(4, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllRetryVideos() OfflineCallback.onSuccess() offline RETRY videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlineVideos.isNotEmpty()) {
                    OfflineVideosCache.foundAllRetryVideos(offlineVideos)

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == 4 }
                    if (index == -1) {
                        mutableEntries.add(Pair(4, offlineVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllRetryVideos() OfflineCallback.onSuccess() RETRY video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllRetryVideos() OfflineCallback.onSuccess() RETRY video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllRetryVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Code -4, labelled PAUSED. The paused list goes to the repository's own pausedVideos LiveData
     * instead of OfflineVideosCache. pauseVideoDownload calls this method after a successful
     * pause.
     */
    fun getAllPausedVideos() {
        catalog?.findAllVideoDownload(-4, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlinePausedVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllPausedVideos() OfflineCallback.onSuccess() offline PAUSED videos size: ${offlinePausedVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlinePausedVideos.isNotEmpty()) {
                    // Only a non-empty result reaches pausedVideos, so getPausedVideos keeps the
                    // last non-empty list it was given.
                    pausedVideos.value = offlinePausedVideos

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == -4 }
                    if (index == -1) {
                        mutableEntries.add(Pair(-4, offlinePausedVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlinePausedVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlinePausedVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllPausedVideos() OfflineCallback.onSuccess() PAUSED video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllPausedVideos() OfflineCallback.onSuccess() PAUSED video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllPausedVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Code 1, labelled PENDING. It is cached through foundAllPendingVideos and exposed by
     * getAllPendingVideosLive.
     */
    fun getAllPendingVideos() {
        catalog?.findAllVideoDownload(1, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllPendingVideos() OfflineCallback.onSuccess() offline PENDING videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )

                if (offlineVideos.isNotEmpty()) {
                    OfflineVideosCache.foundAllPendingVideos(offlineVideos)

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == 1 }
                    if (index == -1) {
                        mutableEntries.add(Pair(1, offlineVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllPendingVideos() OfflineCallback.onSuccess() PENDING video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllPendingVideos() OfflineCallback.onSuccess() PENDING video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllPendingVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Code 2, logged as DOWNLOADING. It is cached through foundAllInProgressVideos, and
     * handleOfflineVideoDeleted later removes single videos from that cache by uid.
     */
    fun getAllInProgressVideos() {
        catalog?.findAllVideoDownload(2, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllInProgressVideos() OfflineCallback.onSuccess() offline DOWNLOADING videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlineVideos.isNotEmpty()) {
                    OfflineVideosCache.foundAllInProgressVideos(offlineVideos)

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == 2 }
                    if (index == -1) {
                        mutableEntries.add(Pair(2, offlineVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllInProgressVideos() OfflineCallback.onSuccess() DOWNLOADING video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllInProgressVideos() OfflineCallback.onSuccess() DOWNLOADING video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllInProgressVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Code -2, labelled CANCELLING. It is cached through foundAllCancelingVideos and written to
     * the state table under -2.
     */
    fun getAllCancellingVideos() {
        catalog?.findAllVideoDownload(-2, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllCancellingVideos() OfflineCallback.onSuccess() offline CANCELLING videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlineVideos.isNotEmpty()) {
                    OfflineVideosCache.foundAllCancelingVideos(offlineVideos)

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == -2 }
                    if (index == -1) {
                        mutableEntries.add(Pair(-2, offlineVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllCancellingVideos() OfflineCallback.onSuccess() CANCELLING video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllCancellingVideos() OfflineCallback.onSuccess() CANCELLING video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllCancellingVideoDownloads() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Code -3, labelled DELETING. Like the paused query, it publishes to a local LiveData,
     * deletingVideos, as well as to the state table.
     */
    fun getAllDeletingVideos() {
        catalog?.findAllVideoDownload(-3, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllDeletingVideos() OfflineCallback.onSuccess() offline DELETING videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlineVideos.isNotEmpty()) {
                    deletingVideos.value = offlineVideos

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == -3 }
                    if (index == -1) {
                        mutableEntries.add(Pair(-3, offlineVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllDeletingVideos() OfflineCallback.onSuccess() DELETING video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllDeletingVideos() OfflineCallback.onSuccess() DELETING video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllDeletingVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Code 16, labelled FAILED. It is cached through foundAllFailedVideos and written to the state
     * table under 16.
     */
    fun getAllFailedVideos() {
        catalog?.findAllVideoDownload(16, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllFailedVideos() OfflineCallback.onSuccess() offline FAILED videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlineVideos.isNotEmpty()) {
                    OfflineVideosCache.foundAllFailedVideos(offlineVideos)

                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == 16 }
                    if (index == -1) {
                        mutableEntries.add(Pair(16, offlineVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllFailedVideos() OfflineCallback.onSuccess() FAILED video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllFailedVideos() OfflineCallback.onSuccess() FAILED video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllFailedVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Code 8, the finished downloads. Unlike the other queries, this one updates the cache and the
     * state table even when the list is empty, so removing the last download empties both.
     */
    fun getAllDownloadedVideos() {
        logInfo(
                message = "getAllDownloadedVideos()",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        ).logInfo(
                message = "getAllDownloadedVideos() current selected video: ${selectedOfflineVideoData.value?.name}",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        ).logInfo(
                message = "getAllDownloadedVideos() current selected video id: ${selectedOfflineVideoData.value?.id}",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )

        catalog?.findAllVideoDownload(8, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllDownloadedVideos() OfflineCallback.onSuccess() offline videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                // The cache is updated before the state table, so the "videosStated" log right
                // after still shows the previous table.
                OfflineVideosCache.foundAllDownloadedVideos(offlineVideos)

                logInfo(
                        message = "getAllDownloadedVideos() OfflineCallback.onSuccess() offline videosStated: ${offlineVideosStateData.value}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )

                val mutableEntries = offlineVideosState.value ?: mutableListOf()
                // The entry is found with DownloadStatusCodes.isDownloaded rather than by
                // equality, but a new entry is keyed 8. Whichever entry that check accepts first
                // is the one refilled.
                val index = mutableEntries.indexOfFirst { DownloadStatusCodes.isDownloaded(it.first) }
                if (index == -1) {
                    mutableEntries.add(Pair(8, offlineVideos))
                }
                else {
                    mutableEntries[index].second.clear()
                    mutableEntries[index].second.addAll(offlineVideos)
                }
                offlineVideosState.value = mutableEntries

                logInfo(
                        message = "getAllDownloadedVideos() OfflineCallback.onSuccess() offline videosStated size: ${offlineVideosStateData.value?.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )

                if (offlineVideos.isNotEmpty()) {
                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllDownloadedVideos.onSuccess() video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllDownloadedVideos.onSuccess() video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }

            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllDownloadedVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * Exposes the stored OfflineVideo records that readOfflineVideos puts into OfflineVideosCache.
     * handleOfflineVideoDeleted searches this same list.
     */
    fun getAllOfflineVideosLive() = OfflineVideosCache.offlineVideosLive

    /**
     * Code 0, labelled NOT_QUEUED. It is cached through foundAllNotQueueingVideos and exposed by
     * getAllNotQueuedVideosLive.
     */
    fun getAllNotQueuedVideos() {
        catalog?.findAllVideoDownload(0, object : OfflineCallback<MutableList<Video>> {
            override fun onSuccess(offlineVideos: MutableList<Video>) {
                logInfo(
                        message = "getAllNotQueuedVideos() OfflineCallback.onSuccess() offline NOT_QUEUED videos size: ${offlineVideos.size}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                if (offlineVideos.isNotEmpty()) {
                    OfflineVideosCache.foundAllNotQueueingVideos(offlineVideos)

                    // update OfflineVideosState LiveData in memory cache
                    val mutableEntries = offlineVideosState.value ?: mutableListOf()
                    val index = mutableEntries.indexOfFirst { it.first == 0 }
                    if (index == -1) {
                        mutableEntries.add(Pair(0, offlineVideos))
                    }
                    else {
                        mutableEntries[index].second.clear()
                        mutableEntries[index].second.addAll(offlineVideos)
                    }
                    offlineVideosState.value = mutableEntries

                    offlineVideos.forEachIndexed { index, video ->
                        logInfo(
                                message = "getAllNotQueuedVideos() OfflineCallback.onSuccess() NOT_QUEUED video name: ${video.name}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                        logInfo(
                                message = "getAllNotQueuedVideos() OfflineCallback.onSuccess() NOT_QUEUED video id: ${video.id}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )
                    }
                }
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "getAllNotQueuedVideos() OfflineCallback.onFailure() ex: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    fun getAllNotQueuedVideosLive() = OfflineVideosCache.notQueueingVideosLive

    /**
     * Reads one stored row by video uid straight from the DAO. It returns null when no row exists.
     */
    suspend fun getOfflineVideo(videoUid: String): OfflineVideo? {
        return videoRepository.getVideoByUid(videoUid)
    }

    /**
     * Looks up the video for the item's uid in the catalog and starts its download.
     */
    fun downloadVideo(context: Context, itemData: ItemData<VideoAttributes, VideoLinks>?, vodItem: ItemData<VODAttributes, VODLinks>?) {
        // checkNotNull throws IllegalStateException with the given message. A null itemData
        // therefore stops here, before any analytics or catalog call.
        val videoData = checkNotNull(itemData) { "Attempting to call onDownloadVideo() with videoData containing a null uid value." }
        // The attributes are cast to a nullable VideoAttributes so the ?. chain can reach uid. A
        // missing uid throws the same way, and the uid becomes the catalog id for the lookup
        // below.
        val uid = checkNotNull((videoData.attributes as VideoAttributes?)?.uid) { "Attempting to call onDownloadVideo() with videoData containing a null uid value." }

        logInfo(
                message = "onDownloadVideo() w/ videoId: $uid",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )

        // The click event needs the VOD item, so it is tracked only when one was given. The
        // download goes ahead either way.
        if (vodItem != null) {
            analyticsManager.trackEvent(context, EpisodeDownloadClickedEvent(vodItem))
        }
        else {
            logInfo(
                    message = "onDownloadVideo() Unable to track download event due to null vodData.",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )
        }

        // The lookup is asynchronous: startDownload runs later, in onVideo. On lookup errors
        // nothing is downloaded and the errors are only logged. With no catalog, the call does
        // nothing at all.
        catalog?.findVideoByID(uid, object : VideoListener() {
            override fun onVideo(video: Video) {
                logInfo(
                        message = "onDownloadVideo() -> findVideoById().VideoListener.onVideo() w/ title: ${video.name}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )

                startDownload(video, itemData, vodItem)
            }

            override fun onError(error: String) {
                super.onError(error)
                logWarning(
                        message = "onDownloadVideo() -> findVideoById().VideoListener.onError() $error",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
            }

            override fun onError(errors: MutableList<CatalogError>) {
                super.onError(errors)
                errors.forEach { error ->
                    logWarning(
                            message = "onDownloadVideo() -> findVideoById().VideoListener.onError() ${error.message}",
                            tag = "OnDemandRepository",
                            crashlyticsFlag = false,
                    )
                }
            }
        })
    }

    /**
     * Prepares and starts the catalog download for a video that is already resolved. First the MP4
     * and HLS source collections are removed from the Video object itself, then the catalog is
     * asked which media tracks it can offer. Only inside that answer are the tracks set, the
     * download registered with OnDemandManager and the download started. The download callback
     * then refreshes the state list that matches the returned status code.
     */
    fun startDownload(video: Video, itemData: ItemData<VideoAttributes, VideoLinks>?, vodItem: ItemData<VODAttributes, VODLinks>?) {
        logInfo(
                message = "onDownloadVideo() w/ name: ${video.name}",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )
        val remainingSources = mutableMapOf<DeliveryType, MutableSet<Source>>()

        // These removals change the caller's Video in place. Any later use of the same object,
        // including the track query and the download below, sees only the remaining delivery
        // types.
        video.sourceCollections.remove(DeliveryType.MP4)
        video.sourceCollections.remove(DeliveryType.HLS)

        // For each remaining collection, this logs its key, its properties and its source urls. It
        // also builds, per delivery type, the set of sources whose url starts with "https".
        for ((key, value) in video.sourceCollections) {
            logInfo(
                    message = "onDownloadVideo() sourceCollection: key: $key | value: $${value}",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )
            for ((innerKey, property) in value.properties) {
                logInfo(
                        message = "onDownloadVideo() sourceCollection: key: $key  propKey: $innerKey | property: $$property",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
            }
            val newSources = mutableSetOf<Source>()

            // keep only the https sources of this collection
            for (source in value.sources) {
                val sourceUrl = source.url
                if (sourceUrl.startsWith("https")) newSources.add(source)
                logInfo(
                        message = "onDownloadVideo() sourceCollection: key: $key | sourceUrl: ${source.url}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
            }
            remainingSources[key] = newSources
        }
        for ((_, value) in remainingSources) {
            for (source in value) {
                logInfo(
                        message = "onDownloadVideo() sources after removing https: ${source.url}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
            }
        }
        // Track discovery is asynchronous. Everything after it, including the download, runs in
        // onResult, so if the catalog never answers, no download starts.
        catalog?.getMediaFormatTracksAvailable(video, object : MediaDownloadable.MediaFormatListener {
            override fun onResult(downloadable: MediaDownloadable, mediaFormatTracksAvailable: Bundle) {
                logInfo(
                        message = "onDownloadVideo() getMediaFormatTracksAvailable().MediaDownloadable.MediaFormatListener.onResult()",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = true,
                )
                logInfo(
                        message = "onDownloadVideo() getMediaFormatTracksAvailable().MediaDownloadable.MediaFormatListener.onResult() w/ originalVideo: ${video.stringify()}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                logInfo(
                        message = "onDownloadVideo() getMediaFormatTracksAvailable().MediaDownloadable.MediaFormatListener.onResult() w/ originalVideo: ${video.propsToString()}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )

                // Hands the downloadable and the offered track bundle, together with this
                // repository, to DownloadListenerUtils.setMedia. This happens before the download
                // is registered or started.
                DownloadListenerUtils.setMedia(downloadable, mediaFormatTracksAvailable, this@OnDemandRepository)

                // Registered with OnDemandManager before catalog.downloadVideo is called, so the
                // manager already holds the VOD item, the item data and the video when the catalog
                // starts the download.
                OnDemandManager.addDownloadToStart(vodItem, itemData, video)

                // catalog is read again with ?. inside this callback, so a repository destroyed
                // while tracks were being listed starts no download.
                catalog?.downloadVideo(video, object : OfflineCallback<DownloadStatus> {
                    override fun onSuccess(downloadStatus: DownloadStatus) {
                        logInfo(
                                message = "onDownloadVideo() -> downloadVideo().OfflineCallback.onSuccess() video w/ downloadStatus: ${DownloadStatusCodes.transform(downloadStatus.code)}",
                                tag = "OnDemandRepository",
                                crashlyticsFlag = false,
                        )

                        // refresh the list matching the reported status code
                        when (downloadStatus.code) {
                            // Codes not listed here refresh nothing. Example: a returned code of 1
                            // re-reads only the PENDING list, through getAllPendingVideos.
                            0 -> getAllNotQueuedVideos()
                            -1 -> getAllQueuingVideos()
                            1 -> getAllPendingVideos()
                            2 -> getAllInProgressVideos()
                            8 -> {
                                // Only the finished case records the video as currentVideo and
                                // logs it with the VOD item before re-reading the downloaded list.
                                currentVideo.value = video
                                logInfo(
                                        message = "onDownloadVideo() -> downloadVideo().OfflineCallback.onSuccess() video w/ id: ${video.id} download started successfully.",
                                        tag = "OnDemandRepository",
                                        crashlyticsFlag = true,
                                )
                                logInfo(
                                        message = "onDownloadVideo() -> downloadVideo().OfflineCallback.onSuccess() video w/ downloaded video.stringify: ${video.stringify()}",
                                        tag = "OnDemandRepository",
                                        crashlyticsFlag = false,
                                )
                                logInfo(
                                        message = "onDownloadVideo() -> downloadVideo().OfflineCallback.onSuccess() video w/ downloaded video.propsToString: ${video.propsToString()}",
                                        tag = "OnDemandRepository",
                                        crashlyticsFlag = false,
                                )
                                logInfo(
                                        message = "onDownloadVideo() -> downloadVideo().OfflineCallback.onSuccess() w/ vodData: ${vodItem.toString()}",
                                        tag = "OnDemandRepository",
                                        crashlyticsFlag = false,
                                )

                                getAllDownloadedVideos()
                            }
                            -4 -> getAllPausedVideos()
                            4 -> getAllRetryVideos()
                            -2 -> getAllCancellingVideos()
                            -3 -> getAllDeletingVideos()
                            16 -> getAllFailedVideos()
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        logException(
                                exception = throwable.toException(),
                                tag = "OnDemandRepository",
                                message = "onDownloadVideo() -> downloadVideo().OfflineCallback.onFailure() Error initializing video download: ${throwable.stackTrace}",
                                crashlyticsFlag = false,
                        )
                    }
                })
            }
        })
    }

    /**
     * Stores the bitmap through OfflineVideoFileManager under the VOD uid. This call logs through
     * the static Logger4 rather than the delegated logger.
     */
    suspend fun saveThumbnailForDownload(application: Application, vodUid: String, thumbnail: Bitmap) {
        Logger4.logInfo(
                message = "saveThumbnailForDownload() vodUuid: $vodUid",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        OfflineVideoFileManager.INSTANCE.saveThumbnail(application, vodUid, thumbnail)
    }

    suspend fun onDownloadCompleted(application: Application, video: Video) {
        logInfo(
                message = "onDownloadCompleted() w/ video.name: ${video.name}",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        // OnDemandManager.onDownloadComplete does the completion work. readOfflineVideos also
        // takes this path for a video that has no stored row.
        OnDemandManager.onDownloadComplete(application, video)
    }

    /**
     * Reads the stored OfflineVideo of each video; videos without one are handed to
     * onDownloadCompleted() when the device is online.
     */
    suspend fun readOfflineVideos(application: Application, videos: List<Video>) {
        logInfo(
                message = "readOfflineVideos() ",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        // Collects the found rows in input order. Missing rows are handled one by one and do not
        // stop the loop. Example: for videos [a, b, c] where only a and c have rows and the device
        // is online, the cache gets [A, C] and b goes to onDownloadCompleted.
        val offlineVideos = ArrayList<OfflineVideo>()
        // Iterates over an array copy of the list. Each DAO read is awaited before the next, so
        // rows are fetched one at a time.
        for (video in videos.toTypedArray()) {
            val offlineVideo = videoRepository.getVideoByUid(video.id)
            if (offlineVideo != null) {
                offlineVideos.add(offlineVideo)
            }
            else {
                logInfo(
                        message = "readOfflineVideos() Unable to read video by videoUid for video: $video",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = false,
                )
                // Completion work starts only while connected. Offline, the video is just logged,
                // and a later call that still finds no row tries it again.
                if (ConnectivityMonitor.isConnected(application)) {
                    onDownloadCompleted(application, video)
                }
                else {
                    logInfo(
                            message = "readOfflineVideos() Unable to enqueue OfflineVideo work due to user being offline: $video",
                            tag = "OnDemandRepository",
                            crashlyticsFlag = false,
                    )
                }
            }
        }
        // With no rows found, the cache is left untouched, so an empty input, or a call where
        // every row is missing, never clears it.
        if (offlineVideos.isNotEmpty()) {
            OfflineVideosCache.foundAllOfflineVideos(offlineVideos)
        }
    }

    /**
     * Cleans up after a video has been deleted, in a fixed order. It drops the video from the
     * in-progress cache, queues the thumbnail workers, then looks it up among the cached stored
     * rows. When found, the video is removed from the cache and the state table and its files are
     * queued for deletion. When not found, every state list is re-read from the catalog instead.
     */
    suspend fun handleOfflineVideoDeleted(context: Application, videoUid: String, vodUuid: String?) {
        logInfo(
                message = "onOfflineVideoDeleted() videoId: $videoUid",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )

        logInfo(
                message = "onOfflineVideoDeleted() vodId: $vodUuid",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )

        logInfo(
                message = "onOfflineVideoDeleted() OnDemandManager.isActive: ${OnDemandManager.isActive()}",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )

        // remove from in progress videos
        OfflineVideosCache.removeInProgressDownload(videoUid)

        // kick off Thumbnail work to clean up incomplete images first
        ThumbnailIncompleteDeleteWorker.enqueue(context)

        // kick off Thumbnail work to clean up unused cached images
        vodUuid?.let { ThumbnailDeleteWorker.enqueue(context, it) } ?: Logger4.logWarning(
                message = "onOfflineVideoDeleted() Attempting to enqueue ThumbnailDeleteWorker with a null vodItem.uuid",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )

        // Matched by videoUid against the cached stored rows, not against the catalog lists. A
        // video whose row never reached the cache therefore takes the refresh branch below.
        val deletedVideo = OfflineVideosCache.offlineVideosLive.value?.firstOrNull { offlineVideo -> offlineVideo.videoUid.contentEquals(videoUid) }

        // The let block ends in an assignment, so it returns Unit, which is not null; the run
        // branch therefore runs only when deletedVideo is null. DownloadDeleteWorker inside gets
        // the vodUuid stored on the cached row, while the vodUuid argument only feeds
        // ThumbnailDeleteWorker.
        deletedVideo?.let {
            // Update memory caches
            OfflineVideosCache.removeOfflineVideo(it)

            // kick off delete work to clean up unused cached videos
            DownloadDeleteWorker.enqueue(context, it.vodUuid)

            // Starts from an empty list when no table exists yet, so the set below still publishes
            // a value.
            val mutableEntries = offlineVideosState.value ?: mutableListOf()
            var index = -1
            // The deleted video is removed from the (status code, videos) list that holds it; the
            // other videos in that list stay. If several lists hold it, index ends on the last of
            // them. Example: entries [(2, [a, b]), (8, [c, d])] with c deleted leave
            // [(2, [a, b]), (8, [d])].
            mutableEntries.forEachIndexed { i, pairs ->
                pairs.second.indexOfFirst { video -> video.id.contentEquals(it.videoUid) }.run {
                    if (this != -1) index = i
                }
            }
            if (index != -1) {
                mutableEntries[index].second.removeAll { video -> video.id.contentEquals(it.videoUid) }
            }
            // Published even when no entry held the video, so observers are notified whenever the
            // cached row was found.
            offlineVideosState.value = mutableEntries

        } ?: run {
            logInfo(
                    message = "onOfflineVideoDeleted() Unable to delete OfflineVideo from Room due to null deletedVideo. calling read states stated",
                    tag = "OnDemandRepository",
                    crashlyticsFlag = false,
            )

            // A full refresh rebuilds each state list from the catalog, which also covers a
            // deletion the cache did not know about. It starts ten asynchronous queries and
            // returns before they finish.
            refreshAllOfflineVideos()
        }
    }

    /**
     * Publishes the downloaded Video whose id matches the stored row and saves its uid in
     * preferences. postValue is used, which LiveData allows from any thread. If the video is not
     * in downloadedVideosLive, null is posted and the uid is still saved.
     */
    suspend fun selectOfflineVideo(context: Context, offlineVideo: OfflineVideo) {
        logInfo(
                message = "onOfflineVideoSelected() w/ id: ${offlineVideo.videoUid}",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        logInfo(
                message = "onOfflineVideoSelected() offlineVideo: $offlineVideo",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        selectedOfflineVideo.postValue(OfflineVideosCache.downloadedVideosLive.value?.firstOrNull { it.id.contentEquals(offlineVideo.videoUid) })

        insertSelectedVideoUid(context, offlineVideo.videoUid)
    }

    /**
     * ::onPauseVideoDownload
     *
     * @param videoId _string_ passed to catalog's pause video download method
     */
    fun pauseVideoDownload(videoId: String) {
        logInfo(
                message = "onPauseVideoDownload() videoId: $videoId Calling pauseVideoDownload",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )
        // The result code is also logged through DownloadStatusCodes.transform. Failures are only
        // logged, and the paused list is re-read only on success.
        catalog?.pauseVideoDownload(videoId, object : OfflineCallback<Int> {
            override fun onSuccess(result: Int) {
                logInfo(
                        message = "onPauseVideoDownload() -> OfflineCallback.onSuccess() video download paused successfully w/ int: $result",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = true,
                )
                logInfo(
                        message = "onPauseVideoDownload() -> OfflineCallback.onSuccess() video download paused successfully w/ status: ${DownloadStatusCodes.transform(result)}",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = true,
                )
                // Re-reads the paused list from the catalog so observers get the newly paused video.
                getAllPausedVideos()
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "onPauseVideoDownload() -> OfflineCallback.onFailure() Error pausing video download: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }


    /**
     * ::onResumeVideoDownload
     *
     * @param video _Video object instance_ passed to catalog's resume video download method
     */
    fun resumeVideoDownload(video: Video) {
        logInfo(
                message = "onResumeVideoDownload() video.name: ${video.name} Calling resumeVideoDownload",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )
        // OnDemandManager hears of the resume before the catalog is asked. If the catalog then
        // fails, onDownloadRemoved is called with the current catalog and the video.
        OnDemandManager.onDownloadResumed(video)
        catalog?.resumeVideoDownload(video, object : OfflineCallback<Int> {
            override fun onSuccess(result: Int) {
                logInfo(
                        message = "onResumeVideoDownload() -> OfflineCallback.onSuccess() video download resumed successfully w/ int: $result",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = true,
                )
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "onResumeVideoDownload() -> OfflineCallback.onFailure() Error resuming video download: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
                OnDemandManager.onDownloadRemoved(catalog, video)
            }
        })
    }

    /**
     * ::onResumeVideoDownload
     *
     * @param videoId _string_ passed to catalog's resume video download method
     */
    fun resumeVideoDownload(videoId: String) {
        // Resumes by id only. Unlike the Video overload, it does not notify OnDemandManager, and a
        // failure is only logged.
        logInfo(
                message = "onResumeVideoDownload() videoId: $videoId Calling resumeVideoDownload",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )
        catalog?.resumeVideoDownload(videoId, object : OfflineCallback<Int> {
            override fun onSuccess(result: Int) {
                logInfo(
                        message = "onResumeVideoDownload() -> OfflineCallback.onSuccess() video download resumed successfully w/ int: $result",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = true,
                )
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "onResumeVideoDownload() -> OfflineCallback.onFailure() Error resuming video download: ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * ::onDeleteVideo
     *
     * @param videoId _string_ passed to catalog's delete video method
     */
    fun deleteVideo(videoId: String, vodUuid: String?) {
        logInfo(
                message = "onDeleteVideo() w/ id: $videoId",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )
        // The Boolean result is only logged. Any success callback, true or false, emits the
        // (videoId, vodUuid) pair, while a failure emits nothing.
        catalog?.deleteVideo(videoId, object : OfflineCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                logInfo(
                        message = "onDeleteVideo() -> OfflineCallback.onSuccess() video deletion was successful = $result",
                        tag = "OnDemandRepository",
                        crashlyticsFlag = true,
                )

                resumeRequest.value = Pair(videoId, vodUuid)
            }

            override fun onFailure(throwable: Throwable) {
                logException(
                        exception = throwable.toException(),
                        tag = "OnDemandRepository",
                        message = "onDeleteVideo() -> OfflineCallback.onFailure() Error deleting video ${throwable.stackTrace}",
                        crashlyticsFlag = false,
                )
            }
        })
    }

    /**
     * ::onDestroyOffline
     */
    fun onDestroyOffline() {
        logInfo(
                message = "onDestroyOffline()",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        // The download listener is removed through OnDemandManager while the catalog reference
        // still exists, because the call needs that catalog.
        catalog?.let {
            OnDemandManager.removeDownloadListener(it)
        }

        // instance is reset, so the next getInstance call builds a repository with a new catalog.
        catalog = null
        instance = null
    }


    fun clearSelections() {
        logInfo(
                message = "clearSelections()",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        // Only the online selection is cleared. selectedOfflineVideo and the stored uid keep their
        // values, and the next findVideoById result keeps its captionSources property.
        selectedVideo.value = null
    }

    /**
     * The flag and the catalog go to OnDemandManager.toggleConnectivityListener. After
     * onDestroyOffline this does nothing.
     */
    fun updateDownloadPolicy(context: Context, isHqEnabled: Boolean) {
        catalog?.let {
            OnDemandManager.toggleConnectivityListener(context, isHqEnabled, it)
        }
    }

    fun findVideoById(videoId: String) {
        logInfo(
                message = "findVideoById() w/ id: $videoId",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        // Asynchronous: the result arrives through videoListener into selectedVideo, and errors
        // leave the current selection unchanged.
        catalog?.findVideoByID(videoId, videoListener)
    }

    /**
     * Looks only in the downloaded cache, without asking the catalog, so it finds nothing until
     * getAllDownloadedVideos has filled that cache.
     */
    fun findDownloadedVideoById(videoId: String) {
        logInfo(
                message = "findDownloadedVideoById() w/ id: $videoId",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        val offlineVideos = OfflineVideosCache.downloadedVideosLive.value
        logInfo(
                message = "findDownloadedVideoById() offlineVideos: $offlineVideos",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        val foundVideo = offlineVideos?.firstOrNull { it.id.contentEquals(videoId) }
        logInfo(
                message = "findDownloadedVideoById() found video: $foundVideo",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
        foundVideo?.let {
            // This uses setValue, so the method must be called on the main thread. When nothing
            // matches, the earlier selection stays.
            selectedOfflineVideo.value = it
        } ?: logInfo(
                message = "Unable to set selectedDownloadedVideo due to null video",
                tag = "OnDemandRepository",
                crashlyticsFlag = false,
        )
    }

    /**
     * ::refreshAllOfflineVideos
     *
     * Re-reads the videos of every download state from the catalog.
     */
    fun refreshAllOfflineVideos() {
        logInfo(
                message = "getAllOfflineCatalogVideosStated()",
                tag = "OnDemandRepository",
                crashlyticsFlag = true,
        )

        // Each call only starts a catalog query, and the method returns before any result arrives.
        // Each result updates its own state entry, so the order of entries in the table follows
        // the order in which the callbacks first add their codes.
        getAllDownloadedVideos()
        getAllPendingVideos()
        getAllQueuingVideos()
        getAllInProgressVideos()
        getAllPausedVideos()
        getAllCancellingVideos()
        getAllRetryVideos()
        getAllNotQueuedVideos()
        getAllFailedVideos()
        getAllDeletingVideos()
    }

    /**
     * Filled by getAllDownloadedVideos. findDownloadedVideoById and selectOfflineVideo search this
     * list.
     */
    fun getAllDownloadedVideosLive() = OfflineVideosCache.downloadedVideosLive

    /**
     * Download state is kept by OnDemandManager, not by this repository.
     */
    fun getDownloadsLive() = OnDemandManager.downloadState

    /* Live Data to Observe properties */

    fun getPausedVideos(): LiveData<List<Video>> {
        // Updated by getAllPausedVideos only when the catalog returns at least one paused video.
        return pausedVideosData
    }

    /**
     * Emits once per success callback of deleteVideo. The second element is the vodUuid passed to
     * deleteVideo and may be null.
     */
    fun getResumeRequest(): LiveData<Pair<String, String?>> {
        return resumeRequestData
    }

    /**
     * The returned object is the one that the getAll... methods and handleOfflineVideoDeleted
     * change in place.
     */
    fun getOfflineVideosStateData(): MutableLiveData<MutableList<Pair<Int, MutableList<Video>>>> {
        return offlineVideosStateData
    }

    /**
     * Null until findVideoById succeeds, and null again after clearSelections.
     */
    fun getSelectedVideoData(): LiveData<Video> {
        return selectedVideoData
    }

    /**
     * Filled by selectOfflineVideo or by findDownloadedVideoById. Neither clearSelections nor
     * clearSelectedVideoUid resets it.
     */
    fun getSelectedOfflineVideoData(): LiveData<Video> {
        return selectedOfflineVideoData
    }

    fun getUpNextVideoData(): LiveData<Video> {
        return upNextVideoData
    }
}
