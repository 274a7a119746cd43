/*
 * Keeps the app's on-demand video lists in one process-wide object, each held in a private
 * MutableLiveData and exposed read-only. Callers replace whole lists through the foundAll methods
 * or change single entries through the insert and remove methods. Every write goes through
 * postValue, so observers see the change later, on the main thread. The offline list is also
 * mirrored in latestOfflineVideos, under the object's lock, so that back-to-back offline edits
 * build on the newest posted list rather than the last applied one. Removing an offline video also
 * drops matching entries from the in-progress and downloaded lists.
 */
package ondemand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brightcove.player.model.Video
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import logging.AppLogger

/**
 * Holds the on-demand video lists (downloaded, offline, in progress, pending, queueing, ...) as LiveData.
 */
object OnDemandCache {

    /**
     * Each list pairs a private MutableLiveData that only this object writes with a LiveData view
     * that callers observe; a list stays null until its first post.
     */
    private val downloadedVideos: MutableLiveData<List<Video>> = MutableLiveData()
    val downloadedVideosLiveValue: LiveData<List<Video>> = downloadedVideos

    private val offlineVideos: MutableLiveData<List<OfflineVideo>> = MutableLiveData()
    val offlineVideosLiveValue: LiveData<List<OfflineVideo>> = offlineVideos
    /**
     * Copy of the most recently posted offline list, which is set before each post; offline.value
     * may still hold an older list until the main thread applies the post.
     */
    private var latestOfflineVideos: List<OfflineVideo>? = null

    private val inProgressVideos: MutableLiveData<List<Video>> = MutableLiveData()
    val inProgressVideosLiveValue: LiveData<List<Video>> = inProgressVideos

    private val pendingVideos: MutableLiveData<List<Video>> = MutableLiveData()
    val pendingVideosLiveValue: LiveData<List<Video>> = pendingVideos

    private val queueingVideos: MutableLiveData<List<Video>> = MutableLiveData()
    val queueingVideosLiveValue: LiveData<List<Video>> = queueingVideos

    private val cancelingVideos: MutableLiveData<List<Video>> = MutableLiveData()
    private val cancelingVideosLiveValue: LiveData<List<Video>> = cancelingVideos

    private val failedVideos: MutableLiveData<List<Video>> = MutableLiveData()
    private val failedVideosLive: LiveData<List<Video>> = failedVideos

    private val notQueueingVideos: MutableLiveData<List<Video>> = MutableLiveData()
    val notQueueingVideosLive: LiveData<List<Video>> = notQueueingVideos

    private val retryVideos: MutableLiveData<List<Video>> = MutableLiveData()
    private val retryVideosLive: LiveData<List<Video>> = retryVideos

    /** The names OnDemandRepository reads the lists by. */
    val downloadedVideosLive: LiveData<List<Video>> get() = downloadedVideosLiveValue
    val offlineVideosLive: LiveData<List<OfflineVideo>> get() = offlineVideosLiveValue
    val inProgressVideosLive: LiveData<List<Video>> get() = inProgressVideosLiveValue
    val pendingVideosLive: LiveData<List<Video>> get() = pendingVideosLiveValue

    init {
        // Runs once, on the first access to the object.
        AppLogger.log("init()", "OnDemandCache")
    }

    // """"public"""" interface below!!! ///////////////////////////////////////////////////////////

    @Synchronized
    fun onOfflineVideoInserted(offlineVideo: OfflineVideo) {
        AppLogger.log("onOfflineVideoInserted()", "OnDemandCache")
            .log("onOfflineVideoInserted() title: ${offlineVideo.title}", "OnDemandCache")
        // Prefers the mirror so two inserts made before the main thread runs both survive; reading
        // only offlineVideos.value would let the second insert overwrite the first.
        val current = latestOfflineVideos ?: offlineVideos.value
        if (current != null) {
            val list: MutableList<OfflineVideo> = mutableListOf()
            // The list read here includes one that was posted but not yet applied on the main
            // thread.
            list.addAll(current)
            // Duplicates are detected by vodUuid alone, so a second insert with the same vodUuid
            // posts nothing even if its other fields differ.
            val listVal = list.firstOrNull { it.vodUuid.contentEquals(offlineVideo.vodUuid) }
            if (listVal == null) {
                AppLogger.log("onOfflineVideoInserted() adding OfflineVideo to cache", "OnDemandCache")
                // For example, with [A, B] cached, inserting C with a new vodUuid posts [A, B, C],
                // while inserting another B posts nothing.
                list.add(offlineVideo)
                latestOfflineVideos = list
                offlineVideos.postValue(list)
            }
        } else {
            // With no list posted yet, the first insert starts a one-element list.
            val first = listOf(offlineVideo)
            latestOfflineVideos = first
            offlineVideos.postValue(
                first
            )
        }
    }

    fun removeInProgressDownload(videoId: String) {
        AppLogger.log("removeInProgressDownload() videoId: $videoId", "OnDemandCache")
        // Reads .value, the list currently applied on the main thread, since these lists have no
        // mirror; a list that was posted but not yet applied is not seen here.
        inProgressVideosLiveValue.value?.let { videos ->
            videos.firstOrNull { it.id.contentEquals(videoId) }?.let { videoToBeRemoved ->
                val list = videos.toMutableList()
                AppLogger.log("removeInProgressDownload() removing in progress : $videoToBeRemoved", "OnDemandCache")
                // Only the first entry whose id matches is removed.
                list.remove(videoToBeRemoved)
                inProgressVideos.postValue(list)
            }
        }
        // The same id is removed from the pending and queueing lists too, so one call clears the
        // video from all three download stages.
        pendingVideosLiveValue.value?.let { videos ->
            videos.firstOrNull { it.id.contentEquals(videoId) }?.let { videoToBeRemoved ->
                val list = videos.toMutableList()
                AppLogger.log("removeInProgressDownload() removing pending : $videoToBeRemoved", "OnDemandCache")
                list.remove(videoToBeRemoved)
                pendingVideos.postValue(list)
            }
        }
        queueingVideosLiveValue.value?.let { videos ->
            videos.firstOrNull { it.id.contentEquals(videoId) }?.let { videoToBeRemoved ->
                val list = videos.toMutableList()
                AppLogger.log("removeInProgressDownload() removing queueing : $videoToBeRemoved", "OnDemandCache")
                list.remove(videoToBeRemoved)
                queueingVideos.postValue(list)
            }
        }
    }

    /**
     * Shares the object's lock with the other offline methods, so the mirror is read and written
     * by one thread at a time.
     */
    @Synchronized
    fun removeOfflineVideo(offlineVideo: OfflineVideo) {
        AppLogger.log("removeOfflineVideo()", "OnDemandCache")
        (latestOfflineVideos ?: offlineVideosLiveValue.value)?.toMutableList()?.let { list ->
            list.remove(offlineVideo)
            latestOfflineVideos = list
            offlineVideos.postValue(list)
        }
        val inProgressMutableCopyOrNull = inProgressVideosLiveValue.value?.toMutableList()
        inProgressMutableCopyOrNull?.let { inProgressList ->
            AppLogger.log("removeOfflineVideo() inProgressList: $inProgressList", "OnDemandCache")
            val inProgressVideoToBeRemoved =
                inProgressList.firstOrNull { it.id.contentEquals(offlineVideo.videoUid) }
            AppLogger.log("removeOfflineVideo() to be removed: $inProgressVideoToBeRemoved", "OnDemandCache")
            inProgressVideoToBeRemoved?.let {
                inProgressList.remove(it)
                inProgressVideos.postValue(inProgressList)
                // Because postValue applies later, this log usually still shows the list from
                // before the removal.
                AppLogger.log(
                    "removeOfflineVideo() _offlineVideosInProgress after removal: ${inProgressVideos.value}",
                    "OnDemandCache"
                )
                AppLogger.log(
                    "removeOfflineVideo() offlineVideosInProgress after removal: ${inProgressVideosLiveValue.value}",
                    "OnDemandCache"
                )
            }
        }
        val downloadedMutableCopyOrNull = downloadedVideosLiveValue.value?.toMutableList()
        downloadedMutableCopyOrNull?.let { downloadedList ->
            AppLogger.log("removeOfflineVideo() downloadedList: $downloadedList", "OnDemandCache")
            val downloadedVideoToBeRemoved =
                downloadedList.firstOrNull { it.id.contentEquals(offlineVideo.videoUid) }
            downloadedVideoToBeRemoved?.let {
                downloadedList.remove(it)
                // Posts only when a matching downloaded entry was found.
                downloadedVideos.postValue(downloadedList)
            }
        }
    }

    /**
     * Replaces the whole in-progress list with the caller's list as given; nothing is merged or
     * checked for duplicates.
     */
    fun foundAllInProgressVideos(videos: List<Video>) {
        AppLogger.log("foundAllInProgressVideos()", "OnDemandCache")
        inProgressVideos.postValue(
            videos
        )
    }

    fun foundAllQueueingVideos(videos: List<Video>) {
        AppLogger.log("foundAllQueueingVideos()", "OnDemandCache")
        queueingVideos.postValue(
            videos
        )
    }

    fun foundAllPendingVideos(videos: List<Video>) {
        AppLogger.log("foundAllPendingVideos()", "OnDemandCache")
        pendingVideos.postValue(
            videos
        )
    }

    /**
     * The failed, retry and canceling lists are written here, but their LiveData views are
     * private.
     */
    fun foundAllFailedVideos(videos: List<Video>) {
        AppLogger.log("foundAllFailedVideos()", "OnDemandCache")
        failedVideos.postValue(
            videos
        )
    }

    fun foundAllDownloadedVideos(videos: List<Video>) {
        AppLogger.log("foundAllDownloadedVideos()", "OnDemandCache")
        downloadedVideos.postValue(
            videos
        )
    }

    fun foundAllRetryVideos(videos: List<Video>) {
        AppLogger.log("foundAllRetryVideos()", "OnDemandCache")
        retryVideos.postValue(
            videos
        )
    }

    fun foundAllCancelingVideos(videos: List<Video>) {
        AppLogger.log("foundAllCancelingVideos()", "OnDemandCache")
        cancelingVideos.postValue(
            videos
        )
    }

    fun foundAllNotQueueingVideos(videos: List<Video>) {
        AppLogger.log("foundAllNotQueueingVideos()", "OnDemandCache")
        notQueueingVideos.postValue(
            videos
        )
    }

    @Synchronized
    fun foundAllOfflineVideos(videos: List<OfflineVideo>) {
        AppLogger.log("foundAllOfflineVideos()", "OnDemandCache")
        // Resets the mirror first so that later inserts and removals build on this full list.
        latestOfflineVideos = videos
        offlineVideos.postValue(
            videos
        )
    }
}
