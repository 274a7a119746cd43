/*
 * Exposes offline video downloading and playback state to the UI, with most calls handed to a
 * lazily created OnDemandRepository and most of them gated on the current user's premium
 * membership. The repository's LiveData streams are passed through as getters, and the class keeps
 * a few LiveData of its own: the selected video uid, a loaded offline video, the player's video
 * list and its index. Lifecycle callbacks arrive because the class is also a
 * DefaultLifecycleObserver; onResume reloads the selected uid and the downloaded videos. Blocking
 * repository work runs on ioDispatcher inside viewModelScope, so it is cancelled when the
 * ViewModel is cleared.
 */
package com.zensavel.android.feature.ondemand.ui

import app.account2.AccountRepository as UserRepository
import app.extensions.getAnalyticsApp
import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2
import ondemand.OnDemandRepository
import user.asUserApp

/**
 * The constructor is private, so instances come from createFactory. That factory never passes
 * ioDispatcher, so those instances use Dispatchers.IO. Logger2 is implemented by delegating to
 * logRepo, which is why logVerbose can be called unqualified throughout. Lifecycle callbacks only
 * fire once a LifecycleOwner registers this instance as an observer.
 */
class OnDemandViewModel private constructor(
    application: Application,
    emitter: EventEmitter,
    private val logRepo: Logger2,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AndroidViewModel(application),
    Logger2 by logRepo,
    DefaultLifecycleObserver {

    // MARK: - Private Properties

    private val offlineRepository by lazy {
        // Built on first access from the constructor's application, emitter and logger, plus the
        // analytics manager of the app's analytics application. Every getter and action below goes
        // through this one instance.
        OnDemandRepository.getInstance(
            application,
            emitter,
            logRepo,
            application.getAnalyticsApp().analyticsManager()
        )
    }

    // MARK: - Public Properties

    val downloadedVideos get() = offlineRepository.getSelectedVideoData()

    /**
     * Like the other pass-through properties here, this is a custom getter, so the repository
     * method is called again on every read rather than cached in a field.
     */
    val downloadQueue get() = offlineRepository.getAllOfflineVideosLive()

    val downloadStatus get() = offlineRepository.getOfflineVideosStateData()

    val videoCache get() = offlineRepository.getSelectedOfflineVideoData()

    val offlineVideoErrors get() = offlineRepository.getUpNextVideoData()

    val downloadState get() = offlineRepository.getResumeRequest()

    val networkStatus get() = offlineRepository.getAllInProgressVideosLive()

    val downloadErrors get() = offlineRepository.getPausedVideos()

    val completedVideos get() = offlineRepository.getAllPendingVideosLive()

    val videoProgress get() = offlineRepository.getAllQueuingVideosLive()

    val downloadedVideoCount get() = offlineRepository.getDownloadsLive()

    /**
     * Filled on resume from the repository's stored selection; null means either no selection or
     * that nothing has been read yet.
     */
    private val _selectedVideoUid = MutableLiveData<String?>()
    val selectedVideoUidData: LiveData<String?>
        get() = _selectedVideoUid

    val videoList get() = offlineRepository.getAllDownloadedVideosLive()

    private val _offlineVideoList = MutableLiveData<OfflineVideo?>()
    val offlineVideos: LiveData<OfflineVideo?>
        get() = _offlineVideoList

    private val _playerLoadedVideos = MutableLiveData<List<Video>?>()
    private val playerLoadedVideosData: LiveData<List<Video>?>
        get() = _playerLoadedVideos

    /**
     * Starts at 0 so that onVideoCompleted2 has an index to advance; if it were ever set to null,
     * it would stay null.
     */
    private val _playerIndex = MutableLiveData<Int?>(0)
    val playerIndex: LiveData<Int?>
        get() = _playerIndex

    private val _videoPlayerState = MutableLiveData<List<DownloadState>>()
    val videoPlayerState: LiveData<List<DownloadState>>
        get() = _videoPlayerState

    // MARK: - Initialization

    init {
        logVerbose("init()", OnDemandViewModel::class.java.simpleName)
    }

    // region -- LifeCycle Methods --
    override fun onCreate(owner: LifecycleOwner) {
        logVerbose("onCreate()", OnDemandViewModel::class.java.simpleName, true)
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        logVerbose("onDestroy()", OnDemandViewModel::class.java.simpleName, true)
    }

    override fun onPause(owner: LifecycleOwner) {
        logVerbose("onPause()", OnDemandViewModel::class.java.simpleName, true)
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        logVerbose("onResume()", OnDemandViewModel::class.java.simpleName, true)

        // Non-premium users get neither the uid refresh nor the downloaded-video read.
        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        viewModelScope.launch {
            // The uid is read on the IO dispatcher, so postValue is used; setValue would throw off
            // the main thread.
            withContext(ioDispatcher) {
                _selectedVideoUid.postValue(
                    offlineRepository.readSelectedVideoUid(getApplication())
                )
            }
        }

        // launch returns at once, so this read starts without waiting for the uid read above. It
        // repeats the membership check itself.
        readAllDownloadedVideos()
    }

    override fun onStart(owner: LifecycleOwner) {
        logVerbose("onStart()", OnDemandViewModel::class.java.simpleName, true)

        // The download policy with isHqEnabled set to true is applied only for premium users;
        // others are just logged. super.onStart runs after either branch.
        if (isPremiumUser(getApplication())) {
            offlineRepository.updateDownloadPolicy(
                context = getApplication(),
                isHqEnabled = true
            )
        } else {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
        }

        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        logVerbose("onStop()", OnDemandViewModel::class.java.simpleName, true)
    }
    // endregion

    // region Events
    fun downloadVideoClicked(downloadVideo: ItemData<VideoAttributes, VideoLinks>?, vodItem: ItemData<VODAttributes, VODLinks>?) {
        logVerbose(
            "onDownloadVideoClicked() w/ videoId: ${(downloadVideo?.attributes as VideoAttributes?)?.uid}",
            OnDemandViewModel::class.java.simpleName,
            true
        )

        logVerbose(
            "onDownloadVideoClicked() w/ vodItem: $vodItem",
            OnDemandViewModel::class.java.simpleName
        )

        // The video and VOD item may each be null; they are handed to the repository as they are,
        // and only the membership gate can stop the call.
        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        offlineRepository.downloadVideo(
            context = getApplication(),
            downloadVideo,
            vodItem
        )
    }

    fun selectOfflineVideo(video: OfflineVideo): Boolean {
        logVerbose(
            message = "onOfflineVideoSelected() w/ id: ${video.videoUid}",
            tag = OnDemandViewModel::class.java.simpleName
        )

        logVerbose(
            message = "onOfflineVideoSelected() w/ title: ${video.title}",
            tag = OnDemandViewModel::class.java.simpleName
        )

        // Checks the current snapshot of videoList only. If that LiveData has no value yet, the
        // video counts as not completed. Example: with videoList holding ids "a" and "b", a video
        // with uid "b" is selected and true is returned, while uid "c" triggers a resume and
        // returns false.
        val isCompletedVideo =
            videoList.value?.firstOrNull { it.id.contentEquals(video.videoUid) } != null
        if (isCompletedVideo) {
            // The selection is written on the IO dispatcher, but true is returned at once, before
            // that write finishes.
            viewModelScope.launch {
                withContext(ioDispatcher) {
                    offlineRepository.selectOfflineVideo(
                        context = getApplication(),
                        offlineVideo = video
                    )
                }
            }
            return true
        } else {
            logVerbose(
                "onOfflineVideoSelected() skipping since video is not in completed state.",
                OnDemandViewModel::class.java.simpleName
            )
            // A video that is not yet complete is resumed by uid instead of being selected.
            offlineRepository.resumeVideoDownload(video.videoUid)
            return false
        }
    }

    fun clearSelections2() {
        logVerbose("clearSelections()", OnDemandViewModel::class.java.simpleName)
        // Unlike most actions, this has no membership check. The call runs on viewModelScope's
        // main dispatcher.
        viewModelScope.launch {
            offlineRepository.clearSelections()
        }
    }

    fun onVideoListUpdated2(
        videos: List<Video>,
        isAutoPlaying: Boolean?
    ) {
        logVerbose("onVideoListUpdated() w/ videos: $videos", OnDemandViewModel::class.java.simpleName)

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        logVerbose(
            "onVideoListUpdated() w/ isAutoPlaying: $isAutoPlaying",
            OnDemandViewModel::class.java.simpleName
        )

        // setValue, so this method must be called on the main thread. isAutoPlaying is only logged
        // and does not affect what is stored.
        _playerLoadedVideos.value = videos
        logVerbose(
            "onVideoListUpdated() playerLoadedVideos.value = : ${playerLoadedVideosData.value}",
            OnDemandViewModel::class.java.simpleName
        )
    }

    fun onVideoCompleted2(isAutoPlaying: Boolean) {
        logVerbose(
            "onVideoCompleted() w/ isAutoPlaying: $isAutoPlaying",
            OnDemandViewModel::class.java.simpleName
        )

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        logVerbose(
            "onVideoCompleted() w/ currentIndex: ${_playerIndex.value}",
            OnDemandViewModel::class.java.simpleName
        )

        // The index moves only during autoplay. Example: index 2 becomes 3, and a null index stays
        // null because of the let.
        if (isAutoPlaying) {
            _playerIndex.value = _playerIndex.value?.let { it + 1 }
        }

        logVerbose(
            "onVideoCompleted() updated playerIndex: ${_playerIndex.value}",
            OnDemandViewModel::class.java.simpleName
        )
    }
    // endregion

    // region -- Public Click Methods --
    fun deleteOfflineVideo(videoId: String, vodId: String?) {
        // Deletion is not gated on membership and is sent to the repository synchronously.
        logVerbose("onDeleteOfflineVideo()", OnDemandViewModel::class.java.simpleName, true)
        offlineRepository.deleteVideo(videoId, vodId)
    }

    fun destroyOffline() {
        logVerbose("onDestroyOffline()", OnDemandViewModel::class.java.simpleName)
        offlineRepository.onDestroyOffline()
    }

    fun onDownloadCompleted2(completedVideo: Video) {
        logVerbose("onDownloadCompleted()", OnDemandViewModel::class.java.simpleName)
        // Passes the finished Video to the repository inside viewModelScope, without a membership
        // check or a switch to ioDispatcher.
        viewModelScope.launch {
            offlineRepository.onDownloadCompleted(
                getApplication(),
                completedVideo
            )
        }
    }

    fun loadVideos() {
        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        // Gated on membership; the refresh itself is started synchronously on the calling thread.
        offlineRepository.refreshAllOfflineVideos()
    }

    fun saveThumbnailForDownload(vodUuid: String, bitmap: Bitmap?) {
        logVerbose(
            "onSaveThumbnailForDownload() uuid: $vodUuid",
            OnDemandViewModel::class.java.simpleName
        )

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        viewModelScope.launch {
            withContext(ioDispatcher) {
                // A null bitmap saves nothing, although the coroutine is still launched.
                bitmap?.let {
                    offlineRepository.saveThumbnailForDownload(
                        getApplication(),
                        vodUuid,
                        thumbnail = it
                    )
                }
            }
        }
    }

    fun clearSelectedOfflineVideoUid() {
        logVerbose("clearSelectedOfflineVideoUid()", OnDemandViewModel::class.java.simpleName)

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        viewModelScope.launch {
            withContext(ioDispatcher) {
                // Runs on ioDispatcher after the membership gate, and removes the stored selection
                // through the repository.
                offlineRepository.clearSelectedVideoUid(getApplication())
            }
        }
    }

    fun offlineVideoDeleted(videoId: String, vodId: String?) {
        logVerbose("onOfflineVideoDeleted() videoId: $videoId", OnDemandViewModel::class.java.simpleName)
        logVerbose("onOfflineVideoDeleted() vodId: $vodId", OnDemandViewModel::class.java.simpleName)

        // Unlike deleteOfflineVideo, this passes the application context and runs inside
        // viewModelScope. There is no membership gate.
        viewModelScope.launch {
            offlineRepository.handleOfflineVideoDeleted(getApplication(), videoId, vodId)
        }
    }

    fun findVideoById2(videoId: String, isDownloaded: Boolean) {
        logVerbose(
            "findVideoById() w/ id: $videoId",
            OnDemandViewModel::class.java.simpleName
        )

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        // isDownloaded chooses which repository lookup runs. Neither result is returned here.
        if (isDownloaded) {
            logVerbose(
                "findVideoById() calling findDownloadedVideoById",
                OnDemandViewModel::class.java.simpleName
            )
            offlineRepository.findDownloadedVideoById(videoId)
            return
        }

        logVerbose(
            "findVideoById() calling findVideoById",
            OnDemandViewModel::class.java.simpleName
        )
        offlineRepository.findVideoById(videoId)
    }

    fun onDownloadedVideosPresent(videos: List<Video>) {
        logVerbose(
            "onDownloadedVideosPresent()",
            OnDemandViewModel::class.java.simpleName
        )

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        viewModelScope.launch {
            withContext(ioDispatcher) {
                // The membership is checked again once running on the IO dispatcher
                if (getApplication<Application>().asUserApp()!!.repository.observeCurrentUser().value.isPremiumMember) {
                    offlineRepository.readOfflineVideos(getApplication(), videos)
                    return@withContext
                } else {
                    logVerbose(
                        "onDownloadedVideosPresent() Skipping due to non-premium user.",
                        OnDemandViewModel::class.java.simpleName,
                    )
                }
            }
        }
    }

    fun readOfflineVideos() {
        logVerbose(
            "readOfflineVideos()",
            OnDemandViewModel::class.java.simpleName
        )

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        viewModelScope.launch {
            // Uses the current videoList snapshot; when it holds no value yet, nothing is read.
            videoList.value?.let { offlineRepository.readOfflineVideos(getApplication(), it) }
        }
    }

    fun loadOfflineVideo(videoId: String) {
        logVerbose(
            "onLoadedOfflineVideo()",
            OnDemandViewModel::class.java.simpleName
        )

        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setValue is allowed here even after
            // the repository call returns.
            _offlineVideoList.value = offlineRepository.getOfflineVideo(videoId)
        }
    }

    fun readAllDownloadedVideos() {
        logVerbose("readAllDownloadedVideos()", OnDemandViewModel::class.java.simpleName)

        if (!isPremiumUser(getApplication())) {
            logVerbose(
                "onValidTier() User is not premium member. Ignoring call",
                OnDemandViewModel::class.java.simpleName
            )
            return
        }

        // Gated on membership and also called from onResume, so it runs on every resume of a
        // premium user.
        offlineRepository.getAllDownloadedVideos()
    }

    fun pauseVideoDownload(videoId: String) {
        logVerbose(
            "onPauseVideoDownload() w/ videoId: $videoId",
            OnDemandViewModel::class.java.simpleName
        )
        // Pausing and both resume methods below skip the membership check.
        offlineRepository.pauseVideoDownload(videoId)
    }

    fun resumeVideoDownload(downloadState: DownloadState) {
        logVerbose(
            "onResumeVideoDownload() w/ videoId: ${downloadState.video?.id}",
            OnDemandViewModel::class.java.simpleName
        )

        // Resumes by the Video object held in the state; a state with no video does nothing.
        downloadState.video?.let { offlineRepository.resumeVideoDownload(it) }
    }

    fun resumeVideoDownloadById(videoId: String) {
        logVerbose(
            "onResumeVideoDownload() w/ videoId: $videoId",
            OnDemandViewModel::class.java.simpleName
        )

        // Resumes by id string instead of by Video object, using the same repository method name
        // as resumeVideoDownload.
        offlineRepository.resumeVideoDownload(videoId)
    }
    // endregion

    companion object {
        /**
         * Supplies the emitter and logger that the default AndroidViewModelFactory cannot provide,
         * so this ViewModel must be obtained through this factory.
         */
        fun createFactory(
            app: Application,
            emitter: EventEmitter,
            logRepo: Logger2
        ): ViewModelProvider.AndroidViewModelFactory {
            return object : ViewModelProvider.AndroidViewModelFactory(app) {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return (
                        if (modelClass.isAssignableFrom(OnDemandViewModel::class.java)) {
                            OnDemandViewModel(
                                application = app,
                                emitter = emitter,
                                logRepo = logRepo
                            )
                        } else {
                            // Any other ViewModel class requested from this factory fails here
                            // instead of being created.
                            throw IllegalArgumentException("Unknown ViewModel class.")
                        }
                        ) as T
                }
            }
        }
    }

    // region -- Private Methods --

    // region - Account -
    private fun resolveUserRepository(application: Application?): UserRepository {
        // Prefers the passed application's user repository. If it is null or not a user app, it
        // falls back to the ViewModel's own application, whose asUserApp() is force-unwrapped and
        // throws if that is null too.
        return application?.asUserApp()?.repository
            ?: getApplication<Application>().asUserApp()!!.repository
    }

    /**
     * Reads the current user's value once at call time; this does not observe later membership
     * changes.
     */
    private fun isPremiumUser(application: Application) =
        resolveUserRepository(application).observeCurrentUser().value.isPremiumMember
    //endregion

    //endregion
}
