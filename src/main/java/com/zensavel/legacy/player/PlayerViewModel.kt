/*
 * Holds the state of a video player screen as LiveData and turns player events into updates of
 * that state. Content comes in through onContentSet, its fetched video data through
 * onVideoDataFetched2 and the loaded player video through onVideoAddedToPlayer2. Each of these
 * replaces the single PlayerVideo in playerVideo, and the ad lists and timelines are mapped from
 * that value. Seeks are checked against the ad timelines in checkAdInterruption2, which publishes
 * skipped or re-entered breaks to seekedBeyondAd and adInterruption and reads both again before
 * publishing anything new. Playback, seek and progress events are passed to small coroutine
 * classes that get this view model and work on its package-visible fields.
 */
package com.zensavel.legacy.player

import app.account2.AccountRepository
import ad.repository.AdRepository
import ads.state.AdState
import analytics2.AnalyticsProvider
import app.extensions.getAnalyticsApp
import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.cast.CastResult
import app.chromecast.ChromecastServiceConnection
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.model.Video
import com.zensavel.android.core.brightcove.corebrightcove.data.PlayerVideo
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.video.ad.data.AdBreakAd
import com.zensavel.android.core.video.ad.data.AdInterruption
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.player2.PlayerRepository
import app.cast4.RemoteMediaState
import timeline.parentIdentifier
import app.playback2.WatchTimeRepo
import app.user.extensions.asUserApp

/**
 * ioDispatcher defaults to Dispatchers.IO and runs the position, start, pause, completion,
 * heartbeat, leaving-position and onAdSeek work, so passing another dispatcher moves all of that
 * work.
 */
class PlayerViewModel(
    app: Application,
    bundle: Bundle?,
    private val playerConfig: ChromecastServiceConnection?,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AndroidViewModel(app), DefaultLifecycleObserver {

    companion object {
        private const val ident = "PlayerViewModel"

        /**
         * The returned factory builds a PlayerViewModel with the default ioDispatcher whatever
         * class is requested, because the cast to T is unchecked and never compares modelClass
         * with PlayerViewModel.
         */
        fun createFactory(
            app: Application,
            bundle: Bundle?,
            playerConfig: ChromecastServiceConnection?,
        ): ViewModelProvider.AndroidViewModelFactory =
            object : ViewModelProvider.AndroidViewModelFactory(app) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PlayerViewModel(app, bundle, playerConfig) as T
            }
    }

    /**
     * Incremented only in onVideoAddedToPlayer2 when content is present, so hasMultipleVideos
     * turns true on the second such call.
     */
    private var videoCount: Int = 0

    /**
     * These three helpers are created on first access from the given initializers through the
     * synchronized default of lazy, so the Application is not used before a member needs them.
     */
    private val adInterruptionHelper: AdRepository by lazy(PlayerRepositoryProvider(app))

    internal val playerService: PlayerRepository by lazy(PlayerRepositoryFactory(app))

    internal val tracker: WatchTimeRepo by lazy(PlayerDataSourceFactory(app))

    // LiveData
    internal val pauseAttemptData = MutableLiveData(false)
    /**
     * Each state comes as a mutable field for writes from this class and from the package's event
     * classes, and a read-only LiveData view for observers.
     */
    private val pauseAttempt: LiveData<Boolean> = pauseAttemptData

    internal val playbackFlagData = MutableLiveData(false)
    internal val playbackFlag: LiveData<Boolean> = playbackFlagData

    internal val controlsVisibleData = MutableLiveData(false)
    private val controlsVisible: LiveData<Boolean> = controlsVisibleData

    private val playerVideoData = MutableLiveData<PlayerVideo?>()
    /**
     * This is exposed as MutableLiveData and is the same object as playerVideoData, so outside
     * callers can set the value that every ad list below is derived from.
     */
    internal val playerVideo: MutableLiveData<PlayerVideo?> = playerVideoData

    private val stopRequestedData = MutableLiveData(false)
    private val stopRequested: LiveData<Boolean> = stopRequestedData

    internal val lastPlaybackTimeData = MutableLiveData<Int>()
    internal val lastPlaybackTime: LiveData<Int> = lastPlaybackTimeData

    private val captionSelectionData = MutableLiveData<Pair<Uri?, BrightcoveCaptionFormat?>>()
    private val captionSelection: LiveData<Pair<Uri?, BrightcoveCaptionFormat?>> = captionSelectionData

    private val captionsEnabledData = MutableLiveData<Boolean>()
    private val captionsEnabled: LiveData<Boolean> = captionsEnabledData

    internal val seekPositionData = MutableLiveData<Int>()
    internal val seekPosition: LiveData<Int> = seekPositionData

    internal val adBreakSourceData = MutableLiveData<Any?>()
    private val adBreakSource: LiveData<Any?> = adBreakSourceData

    // Ads
    private val adBreaks = playerVideo.map { it?.videoData?.attributes?.adBreakAds ?: emptyList() }

    /**
     * preRolls, midRolls and adTimelines are each mapped from adBreaks, and postRolls is mapped
     * from adTimelines. All of them recompute on every playerVideo value.
     */
    private val preRolls = adBreaks
        .map {
            adInterruptionHelper.getPreRollAds(it).also { preRolls ->
                Logger.debug("map() preRolls: $preRolls", ident)
            }
        }
    private val midRolls = adBreaks.map { adInterruptionHelper.getMidRollAds(it) }
    internal val adTimelines = adBreaks.map { adInterruptionHelper.mapAdsToAdTimelines2(it) }
    internal val postRolls = adTimelines.map { adInterruptionHelper.getFirstBreakStarts(it) }

    internal val seekedBeyondAdData = MutableLiveData<AdInterruption?>()
    internal val seekedBeyondAd: LiveData<AdInterruption?> = seekedBeyondAdData

    private val adInterruptionData = MutableLiveData<AdInterruption?>()
    private val adInterruption: LiveData<AdInterruption?> = adInterruptionData

    internal val adBreakHandledData = MutableLiveData<AdState>()
    internal val adBreakHandled: LiveData<AdState> = adBreakHandledData

    /**
     * Turns an AdState into the ad at the index that getAdStateIndex gives, taken from the current
     * adBreaks value. The result is null when there is no index or adBreaks holds no value. An
     * index past the list's end throws in get.
     */
    private val adBreakAd = adBreakHandled.map { adState ->
        adInterruptionHelper.getAdStateIndex(adState)?.let {
            getAdBreaks().value?.get(it).apply {
                Logger.debug("adState.map() ad: $this", ident)
            }
        }
    }

    /**
     * Starts as Idle, and setLoadingIdle posts Idle again.
     */
    internal val loadingStateData = MutableLiveData<RemoteMediaState>(RemoteMediaState.Idle.INSTANCE)
    private val loadingState: LiveData<RemoteMediaState> = loadingStateData

    private val tracksData = MutableLiveData<Any?>()
    private val tracks: LiveData<Any?> = tracksData

    fun getAdBreakHandled(): LiveData<AdState> = adBreakHandled

    fun getAdTimelines() = adTimelines

    fun getCaptionsEnabled(): LiveData<Boolean> = captionsEnabled

    fun getLoadingState(): LiveData<RemoteMediaState> = loadingState

    fun getAdBreak(): LiveData<AdBreakAd?> = adBreakAd

    fun getAdBreaks() = adBreaks

    fun getLastPlaybackTime(): LiveData<Int> = lastPlaybackTime

    fun getSeekPosition(): LiveData<Int> = seekPosition

    fun getMidRolls() = midRolls

    fun getPlayerVideo(): MutableLiveData<PlayerVideo?> = playerVideo

    fun getPreRolls() = preRolls

    fun getAdInterruption(): LiveData<AdInterruption?> = adInterruption

    fun getSeekedBeyondAd(): LiveData<AdInterruption?> = seekedBeyondAd

    fun getCaptionSelection(): LiveData<Pair<Uri?, BrightcoveCaptionFormat?>> = captionSelection

    fun getControlsVisible(): LiveData<Boolean> = controlsVisible

    fun hasMultipleVideos() = videoCount > 1

    fun getPlaybackFlag(): LiveData<Boolean> = playbackFlag


    fun getAdBreakSource(): LiveData<Any?> = adBreakSource

    fun getPostRolls() = postRolls

    fun isPauseAttempted() = pauseAttempt.value == true

    internal fun getAnalyticsProvider(): AnalyticsProvider =
        getApplication<Application>().getAnalyticsApp().getAnalyticsProvider()

    internal val downloadManager: AccountRepository
        get() = getApplication<Application>().asUserApp().getAccountRepository()

    /**
     * Checks whether moving the playhead from [fromPos] to [videoPos] crosses an ad break.
     * Returns true only when a forward seek skipped ads, which are then posted to [seekedBeyondAdData].
     */
    internal fun checkAdInterruption2(
        fromPos: Int,
        videoPos: Int,
    ): Boolean {
        // The return value is true only for a forward seek that newly publishes skipped ads. Both
        // cases post values instead of setting them, because onAdSeek calls this on ioDispatcher.
        // Posted values reach the LiveData later on the main thread, so a repeat call made before
        // that still sees the old value.
        Logger.debug("checkAdInterruption() seekedBeyondAd.value: ${seekedBeyondAd.value}", ident)
        Logger.debug("checkAdInterruption() fromPos: $fromPos", ident)
        Logger.debug("checkAdInterruption() videoPos: $videoPos", ident)
        Logger.debug("checkAdInterruption() timelines: ${adTimelines.value}", ident)

        return when {
            // Exactly equal positions mean no seek happened, so nothing is published.
            fromPos == videoPos -> false
            fromPos > videoPos -> {
                Logger.debug("checkAdInterruption() is seeking back", ident)
                Logger.debug(
                    "checkAdInterruption() seekedBackToAd.value: ${adInterruption.value}",
                    ident,
                )

                // A pending interruption is cleared by the next backward seek instead of being
                // replaced, so two backward seeks in a row publish first a value and then null.
                if (adInterruption.value == null) {
                    // Timelines keep their list order, and the first match is the earliest listed
                    // one. For example, with A at 100..115 and B at 116..130 in break P, a seek
                    // back from 300 to 110 matches A because 110 lies in A's inclusive range.
                    adTimelines.value
                        ?.filter { timeline ->
                            val insideStartToVideoPos =
                                timeline.startTimeSeconds >= fromPos && timeline.endTimeSeconds <= videoPos

                            val completedWithinVideoPos =
                                videoPos in timeline.startTimeSeconds..timeline.endTimeSeconds

                            val hasHappenedInVideo = insideStartToVideoPos || completedWithinVideoPos
                            hasHappenedInVideo
                        }
                        ?.firstOrNull()
                        ?.let { firstAd ->
                            adTimelines.value?.let { timelines ->
                                // Resume right after the last ad of the break that was seeked back into
                                val lastTimeline = timelines.firstOrNull { timeline ->
                                    timeline.parentIdentifier.contentEquals(firstAd.parentIdentifier) && timeline.isLast
                                }

                                // Continuing the example, B is P's last timeline, so
                                // AdInterruption(B, 300, 131) is posted and playback can resume
                                // one second after the break. With no last timeline for the break,
                                // nothing is posted.
                                if (lastTimeline != null) {
                                    adInterruptionData.postValue(
                                        AdInterruption(
                                            lastTimeline,
                                            fromPos,
                                            lastTimeline.endTimeSeconds + 1,
                                        ),
                                    )
                                }
                            }
                        }
                } else {
                    adInterruptionData.postValue(null)
                }
                // Backward seeks always return false, even when an interruption was posted.
                false
            }

            else -> {
                // While an earlier skipped break is still published, further forward seeks neither
                // check nor publish anything.
                if (seekedBeyondAd.value == null) {
                    // A timeline counts when it lies wholly between the two positions or contains
                    // the landing position. From 50 to 200, A at 100..115 and B at 116..130 are
                    // both skipped. From 50 to 110, only A counts, because 110 is inside it.
                    val ads = adTimelines.value?.filter { ad ->
                        val insideStartToVideoPos =
                            ad.startTimeSeconds >= fromPos && ad.endTimeSeconds <= videoPos

                        val completedWithinVideoPos = videoPos in ad.startTimeSeconds..ad.endTimeSeconds

                        val hasHappenedInVideo = insideStartToVideoPos || completedWithinVideoPos
                        hasHappenedInVideo
                    }

                    if (ads.isNullOrEmpty()) {
                        false
                    } else {
                        val firstAd = ads.firstOrNull()
                        val lastAd = ads.lastOrNull()

                        Logger.debug("checkAdInterruption() first ad in list: $firstAd", ident)
                        Logger.debug("checkAdInterruption() last ad in list: $lastAd", ident)

                        // Collects every timeline sharing the first skipped ad's parent
                        // identifier. Here it is only logged.
                        val adsInBreak =
                            adTimelines.value?.filter {
                                it.parentIdentifier.contentEquals(firstAd?.parentIdentifier)
                            }

                        Logger.debug("checkAdInterruption() ads in break: $adsInBreak", ident)
                        Logger.debug("checkAdInterruption() list: $ads", ident)

                        // The helper builds the interruption from the skipped timelines in list
                        // order, for example fromPos 50, videoPos 200 and [A, B].
                        val interruption = adInterruptionHelper.getAdInterruption2(
                            fromPos,
                            videoPos,
                            ads,
                        )

                        seekedBeyondAdData.postValue(interruption)

                        true
                    }
                } else {
                    false
                }
            }
        }
    }

    /**
     * Runs the check off the main thread and discards its Boolean, so callers learn the outcome
     * only through seekedBeyondAd and adInterruption.
     */
    fun onAdSeek(fromPosition: Int, toPosition: Int) {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                checkAdInterruption2(fromPosition, toPosition)
            }
        }
    }

    fun setLoadingIdle(): Unit = loadingStateData.postValue(RemoteMediaState.Idle.INSTANCE)

    fun onClearPosition() {
        Logger.debug("onClearPosition()", ident)
        // setValue makes -1 visible at once to readers of lastPlaybackTime, but this must run on
        // the main thread.
        lastPlaybackTimeData.value = -1
    }

    fun onClosedCaptionsTrackDeselected() {
        Logger.debug("onClosedCaptionsTrackDeselected() ", ident)
        captionsEnabledData.postValue(false)
    }

    fun onClosedCaptionsTrackSelected(uri: Uri?, format: BrightcoveCaptionFormat?) {
        Logger.debug("onClosedCaptionsTrackSelected() captionUri: $uri | captionFormat: $format", ident)
        // The selected track is posted before captions are flagged on, and each observer gets its
        // value once the main thread handles the post.
        captionSelectionData.postValue(uri to format)
        captionsEnabledData.postValue(true)
    }

    fun onContentSet(content: ItemData<*, *>) {
        Logger.debug("onContentSet()", ident)
        Logger.debug("onContentSet() content: $content", ident)
        Logger.debug("onContentSet() playerVideo.value before: ${playerVideo.value}", ident)
        // Only the fetched videoData of the previous value is considered. The player video is
        // reset to null for every new content.
        val videoData: ItemData<VideoAttributes, VideoLinks>? = playerVideo.value?.videoData
        val contentUuid = videoData?.attributes?.contentUuid
        // Video data of another content must not be carried over
        val isOtherContent = contentUuid != null && !contentUuid.contentEquals(content.uuid)
        playerVideoData.value = PlayerVideo(null, content, if (isOtherContent) null else videoData)
    }

    fun onDestroy() {
        Logger.debug("onDestroy()", ident)
        // This and onStopPlaybackExternal2 both release the player service and differ only in the
        // stop flag they leave: false here, true there. Both use setValue, so they must be called
        // on the main thread.
        playerService.onDestroy()
        stopRequestedData.value = false
    }

    fun onPlayerPauseAttempt2() {
        Logger.debug("onPlayerPauseAttempt()", ident)
        pauseAttemptData.setValue(true)
    }

    fun onStopPlaybackExternal2() {
        Logger.debug("onStopPlaybackExternal()", ident)
        playerService.onDestroy()
        stopRequestedData.setValue(true)
    }

    fun didSetVideo2() {
        Logger.debug("didSetVideo()", ident)
        // Resets all three ad states for a newly set video. Because they are posted, a seek check
        // on the main thread that runs before these posts land still sees the previous ad state.
        adBreakHandledData.postValue(AdState.Idle.instance)
        seekedBeyondAdData.postValue(null)
        adInterruptionData.postValue(null)
    }

    fun onVideoDataFetched2(videoData: ItemData<VideoAttributes, VideoLinks>) {
        Logger.debug("onVideoDataFetched()", ident)
        Logger.debug("onVideoDataFetched() videoData: $videoData", ident)
        val content = playerVideo.value?.itemData
        val currentVideo = playerVideo.value?.video
        Logger.debug("onVideoDataFetched() playerVideo.value before: ${playerVideo.value}", ident)
        Logger.debug("onVideoDataFetched() adBreaks: ${(videoData.attributes as VideoAttributes).adBreakAds}", ident)
        // set new video data from response
        val item = content?.let {
            PlayerVideo(
                currentVideo,
                it,
                videoData,
            )
        }
        item?.let {
            // Setting playerVideo first lets the ad lists recompute before the service receives
            // the same PlayerVideo.
            playerVideo.setValue(it)
            playerService.onContentSet(it)
        }
    }

    fun onVideoAddedToPlayer2(video: Video) {
        Logger.debug("onVideoAddedToPlayer()", ident)
        Logger.debug("onVideoAddedToPlayer() video: $video", ident)
        val videoValue = playerVideo.value
        Logger.debug("onVideoAddedToPlayer() playerVideo.value before: $videoValue", ident)
        val content = videoValue?.itemData
        if (content != null) {
            Logger.debug("onVideoAddedToPlayer() content: $content", ident)
            Logger.debug("onVideoAddedToPlayer() lastPlaybackTime.value: ${lastPlaybackTime.value}", ident)
            Logger.debug("onVideoAddedToPlayer() video.durationLong: ${video.durationLong}", ident)
            // The current videoData is kept (onContentSet already drops another content's), so
            // adBreaks and the ad lists derived from it outlast the video being set again.
            playerVideo.setValue(
                PlayerVideo(
                    video,
                    content,
                    videoValue.videoData,
                ),
            )
            // Counted only when content exists. A video added without content is logged and
            // changes nothing.
            videoCount++
            return
        }
        Logger.debug("onVideoAddedToPlayer() Unable to update video to playerVideo du to null itemData.", ident)
    }

    fun updateSeekPosition(seekedTo: Int, fromPosition: Int) {
        // Launched on the view model's main dispatcher, and the handler takes the target position
        // before the starting one, which is the reverse of onAdSeek.
        viewModelScope.launch { AdInterruptSeekHandler(seekedTo, fromPosition, this@PlayerViewModel)() }
    }

    // The player's events (PlayerFragment hands them on), each run by its coroutine class here.

    fun getPlaybackPosition() {
        // Returns nothing itself. The loader runs on ioDispatcher with this view model as its only
        // input.
        viewModelScope.launch(ioDispatcher) { PlaybackPositionLoader(this@PlayerViewModel)() }
    }

    fun onPlayerStarted(position: Int, isCasting: Boolean) {
        // Each of these four events starts its own coroutine on ioDispatcher, so their order of
        // completion is not tied to the order of the calls.
        viewModelScope.launch(ioDispatcher) { with(PlayerStartedContinuation(position, this@PlayerViewModel, true, isCasting)) { invoke() } }
    }

    fun onPlayerPaused(position: Int, isCasting: Boolean) {
        viewModelScope.launch(ioDispatcher) { with(PlayerPausedContinuation(this@PlayerViewModel, position, isCasting)) { invoke() } }
    }

    fun onPlayerCompleted(position: Int, isCasting: Boolean) {
        viewModelScope.launch(ioDispatcher) { with(PlayerCompletedContinuation(this@PlayerViewModel, position, isCasting)) { invoke() } }
    }

    fun onPlayerHeartbeat(userUuid: String, position: Int, isCasting: Boolean) {
        viewModelScope.launch(ioDispatcher) { with(PlayerHeartbeatContinuation(this@PlayerViewModel, userUuid, position, isCasting)) { invoke() } }
    }

    // Seeks and progress run on the main thread, one after another as the player reports them, so
    // each reads the ad state that the one before it published.
    fun onPlayerSeekCompleted(fromPos: Int, videoPos: Int, isCasting: Boolean) {
        // Stays on the main dispatcher, unlike the events above, so its ad-state reads and writes
        // happen on the thread that delivers LiveData values.
        viewModelScope.launch { with(PlayerSeekCompletedContinuation(fromPos, videoPos, this@PlayerViewModel, isCasting)) { invoke() } }
    }

    fun onProgressChanged(millis: Int, enabled: Boolean) {
        viewModelScope.launch { ProgressChangedCoroutine(this@PlayerViewModel, millis, enabled).runCoroutine() }
    }

    fun onUpdateLeavingPosition(position: Int, duration: Int, savePosition: Boolean) {
        // Runs on ioDispatcher and hands the position, duration and save flag to the coroutine
        // class along with this view model.
        viewModelScope.launch(ioDispatcher) { UpdateLeavingPositionCoroutine(position, savePosition, this@PlayerViewModel, duration, "").runCoroutine() }
    }

    fun onAdBreakHandled2() {
        Logger.debug("onAdBreakHandled()", ident)
        // Posting Idle passes through getAdStateIndex in the adBreakAd mapping, so getAdBreak
        // reflects the ad for that state once the post is delivered.
        adBreakHandledData.postValue(AdState.Idle.instance)
    }
}
