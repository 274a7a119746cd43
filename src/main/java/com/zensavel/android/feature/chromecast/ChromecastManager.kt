/*
 * Tracks one process-wide Google Cast session and sends content to the receiver. The object
 * observes the process lifecycle: creation and resume read whether the current session is
 * connected and set the playback location, and pause detaches listeners through onDestroyCast.
 * onCreateCast (called from an activity) installs a fresh SessionListener, whose callbacks run
 * onApplicationConnected or onApplicationDisconnected to publish castSessionState, from which
 * chromecastDevice is derived. onContentSet caches a MediaInfo for the chosen item, and
 * loadRemoteMedia sends it. onQueueContent either appends to the receiver queue or falls back to a
 * load, and queuedItems mirrors that queue locally. All state lives in the object's mutable
 * fields, shared by every caller.
 */
package com.zensavel.android.feature.chromecast

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.map
import cast.CastAvailability
import cast.CastCode
import cast.CastConnected
import cast.CastDisconnected
import cast.CastSessionState
import cast.CastError as PlaybackRateState
import castextensions.logSession
import castextensions.playbackRateToString
import castextensions.playerStateToString
import castextensions.toCastDeviceType
import castextensions.toPlaybackRateState
import castextensions.toRepeatMode
import app.cast.CastResult
import chromecast.ChromecastDevice
import com.google.android.gms.cast.ApplicationMetadata
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.extensions.getItemTitle
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.livestream.extensions.isLiveStream
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions.isBonusFeature
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import logging.AppLogger
import mediainfo.liveShowToMediaMetadata
import mediainfo.liveStreamToMediaInfo
import mediainfo.liveStreamToMediaMetadata
import mediainfo.videoToMediaInfo
import mediainfo.vodToMediaMetadata
import org.json.JSONObject
import playback.PlaybackLocation
import app.ui3.ContentState
import playservices.isPlayServicesAvailable
import app.util2.millisToSeconds as millisecondsToSeconds
import kotlin.time.Duration.Companion.seconds

/**
 * A Kotlin object has one instance, so every field below is shared by all screens and callers. The
 * init block registers it with the process lifecycle the first time any member is touched.
 */
object ChromecastManager : DefaultLifecycleObserver {

    private const val TAG = "ChromecastManager"

    /**
     * Remote or Local. It is written only through updatePlaybackLocation, by lifecycle callbacks,
     * local-player events and session loss. isCastingRemote reads it, while isCasting reads
     * castSessionState, so the two can disagree between events.
     */
    private var playbackLocation: PlaybackLocation? = null
    /**
     * onApplicationConnected publishes CastConnected only when this is non-null. onCreate sets it
     * to Idle, and no later write sets it back to null.
     */
    private var playbackState: ContentState? = null
    private var videoData: ItemData<*, *>? = null
    /**
     * onContentSet moves the old value into previousContent before storing the new item.
     * loadRemoteMedia seeds queuedItems with this value.
     */
    private var vodData: ItemData<*, *>? = null
    /**
     * onQueueContent reads this to decide whether to append: after a live stream it loads instead.
     */
    private var previousContent: ItemData<*, *>? = null
    /**
     * The MediaInfo built by onContentSet and sent by loadRemoteMedia, which returns null while
     * this is null. For episode, bonus and live-show content, a null videoData makes it null. A
     * content type that matches no branch leaves the earlier value in place.
     */
    private var currentMedia: MediaInfo? = null
    /**
     * Stored in milliseconds by onContentSet. loadRemoteMedia takes its own position argument and
     * does not read this field.
     */
    private var startPosition: Long? = null
    /**
     * Replaced by setupListener on each onCreateCast. The old instance is removed from the session
     * manager first, so callbacks are not delivered twice.
     */
    private var sessionListener: SessionManagerListener<CastSession>? = null
    /**
     * Set when onCreateCast attaches castListener to an existing session. While it is true,
     * onApplicationConnected does not add castListener again.
     */
    private var castListenerRegistered: Boolean = false
    /**
     * Guards addProgressListener so that progressUpdateListener is attached at most once.
     * onDestroyCast clears it so that a later connection can attach it again.
     */
    private var progressListenerAdded: Boolean = false
    /**
     * The last progress in milliseconds that was posted, used to drop repeated reports.
     */
    private var lastProgress: Long = 0
    /**
     * Guards registerCallback for remoteMediaClientListener in onCreateCast and
     * onApplicationConnected. onDestroyCast resets it after unregistering.
     */
    private var remoteListenerAdded: Boolean = false
    /**
     * Filled from the receiver's player state in onClientStatusUpdated and read back through
     * getCurrentPlayerState and castPlayerState.
     */
    private var castPlayerState: CastCode? = null
    /**
     * Filled from the receiver's playback rate in onClientStatusUpdated. It becomes null when the
     * mapping extension yields null.
     */
    private var castPlaybackRate: PlaybackRateState? = null
    private var screenName: String = ""

    /**
     * Starts at false and is exposed read-only as castingStateLive.
     */
    private val castingState = MutableLiveData(false)
    val castingStateLive: LiveData<Boolean> = castingState
    /**
     * Answers from playbackLocation, not from the session state that isCasting and isConnected
     * use.
     */
    fun isCastingRemote() = playbackLocation == PlaybackLocation.Remote

    /**
     * Has no initial value, so its value stays null until a session connects or ends. It is
     * written with setValue, which LiveData allows only on the main thread.
     */
    private val castSessionState = MutableLiveData<CastSessionState>()
    val castStateLive: LiveData<CastSessionState> = castSessionState

    /**
     * Recomputed on each castStateLive change, and only while something observes it, as with any
     * LiveData.map. For CastConnected it reads the device from the current session at that moment,
     * not from the emitted state. Any other state maps to null.
     */
    val chromecastDevice = castStateLive.map {
        if (it is CastConnected) {
            val session: CastSession? =
                CastContext.getSharedInstance()?.sessionManager?.currentCastSession
            val device = session?.castDevice
            val model = device?.modelName
            val friendly = device?.friendlyName
            // With no session or no device, the type falls back to CastState.Connecting, and model
            // and friendly name stay null.
            val type = device?.toCastDeviceType() ?: app.cast.CastState.Connecting.INSTANCE
            ChromecastDevice(model, friendly, type)
        } else {
            AppLogger.log("deviceName.map() null", TAG)
            null
        }
    }

    /**
     * Flipped by the cast button through toggleCastingFlag. SessionListener sets it back to false
     * when a session ends, fails to start or fails to resume.
     */
    private val castingFlagMutable = MutableLiveData(false)
    val castingFlag: LiveData<Boolean> = castingFlagMutable

    /** The content of the TV's queue, in its order: a load starts it, each append adds to it. */
    private val queuedItems = mutableListOf<Any?>()

    /**
     * A read-only view of currentMedia, also returned by getMediaInfo.
     */
    val currentMediaInfo: MediaInfo?
        get() = currentMedia

    /**
     * Properties and init blocks run in the order they appear. addObserver immediately replays
     * lifecycle events up to the process's current state, so onCreate and onResume may run here,
     * before any field declared below this block exists. Those two callbacks must only touch
     * fields declared above, as they do now.
     */
    init {
        AppLogger.log("init()", TAG, true)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // region Listeners

    //region Progress Listener
    private val progressUpdateListener =
        RemoteMediaClient.ProgressListener { progressMilliseconds: Long, _ ->
            AppLogger.log("progressUpdateListener.onProgressUpdated() progressMilliseconds.seconds: ${progressMilliseconds.millisecondsToSeconds().seconds}", TAG)
            // Progress arrives about once per second, even while paused. Two reports of 42000 ms
            // in a row post only once, so observers see a change only when the position moves.
            if (lastProgress != progressMilliseconds) {
                lastProgress = progressMilliseconds
                // postValue works from any thread, and LiveData keeps only the latest of several
                // posts made before the main thread dispatches them.
                progressSecondsMutable.postValue(progressMilliseconds.millisecondsToSeconds())
            }
        }

    /**
     * Called from onCreateCast and onApplicationConnected. The 1000 ms interval sets how often the
     * receiver's position is reported.
     */
    private fun addProgressListener(remoteMediaClient: RemoteMediaClient) {
        if (progressListenerAdded) {
            AppLogger.log("addProgressListener() Already added. Returning", TAG)
            return
        }
        remoteMediaClient.addProgressListener(progressUpdateListener, 1000L)
        progressListenerAdded = true
    }

    /**
     * Declared after the listener that writes it. That is fine because the lambda reads it only
     * when invoked, after the object has finished initializing.
     */
    private val progressSecondsMutable = MutableLiveData<Int>()
    val progressSeconds: LiveData<Int> = progressSecondsMutable
    //endregion

    //region Cast Listener
    private val castListener = object : Cast.Listener() {
        override fun onVolumeChanged() {
            super.onVolumeChanged()
            AppLogger.log("castListener.onVolumeChanged()", TAG)
        }

        override fun onStandbyStateChanged(p0: Int) {
            super.onStandbyStateChanged(p0)
            AppLogger.log("castListener.onStandbyStateChanged() w/ int: $p0", TAG)
        }

        override fun onApplicationStatusChanged() {
            super.onApplicationStatusChanged()
            AppLogger.log("castListener.onApplicationStatusChanged()", TAG)
        }

        override fun onApplicationDisconnected(p0: Int) {
            super.onApplicationDisconnected(p0)
            AppLogger.log("castListener.onApplicationInputStateDisconnected() w/ int: $p0", TAG)
        }

        override fun onActiveInputStateChanged(p0: Int) {
            super.onActiveInputStateChanged(p0)
            AppLogger.log("castListener.onActiveInputStateChanged() w/ int: $p0", TAG)
        }

        override fun onApplicationMetadataChanged(p0: ApplicationMetadata?) {
            super.onApplicationMetadataChanged(p0)
            AppLogger.log("castListener.onActiveInputStateChanged() w/ application metadata: $p0", TAG)
        }
    }
    //endregion

    //region Cast State Listener
    private val castStateListener = object : CastStateListener {
        // Registered on CastContext in onCreateCast and removed in onDestroyCast. It only logs the
        // numeric state and its name from CastState.toString.
        override fun onCastStateChanged(newState: Int) {
            AppLogger.log("castStateListener.onCastStateChanged() newState: $newState", TAG)
                .log("castStateListener.onCastStateChanged() newState.toString(): ${CastState.toString(newState)}", TAG)
        }
    }
    //endregion

    //region Client Listener
    private val remoteMediaClientListener = object : RemoteMediaClient.Callback() {
        override fun onMediaError(mediaError: MediaError) {
            super.onMediaError(mediaError)
            AppLogger.log("remoteMediaClientListener.onMediaError()", TAG)
                .log("remoteMediaClientListener.onMediaError() requestId: ${mediaError.requestId}", TAG)
                .log("remoteMediaClientListener.onMediaError() type: ${mediaError.type}", TAG, true)
                .log("remoteMediaClientListener.onMediaError() reason: ${mediaError.reason}", TAG, true)
                .log("remoteMediaClientListener.onMediaError() detailedErrorCode: ${mediaError.detailedErrorCode}", TAG, true)
                .log("remoteMediaClientListener.onMediaError() customData: ${mediaError.customData}", TAG)
        }

        override fun onMetadataUpdated() {
            super.onMetadataUpdated()
            AppLogger.log("remoteMediaClientListener.onMetadataUpdated()", TAG)
        }

        override fun onPreloadStatusUpdated() {
            super.onPreloadStatusUpdated()
            AppLogger.log("remoteMediaClientListener.onPreloadStatusUpdated()", TAG)
        }

        // Hands queue changes to the object's onQueueStatusUpdated, which reads the current
        // session afresh.
        override fun onQueueStatusUpdated() {
            super.onQueueStatusUpdated()
            ChromecastManager.onQueueStatusUpdated()
        }

        override fun onSendingRemoteMediaRequest() {
            super.onSendingRemoteMediaRequest()
            AppLogger.log("remoteMediaClientListener.onSendingRemoteMediaRequest()", TAG)
        }

        // Each receiver status change refreshes castPlayerState and castPlaybackRate through
        // onClientStatusUpdated.
        override fun onStatusUpdated() {
            super.onStatusUpdated()
            onClientStatusUpdated()
        }

        override fun zza(p0: IntArray) {
            super.zza(p0)
            AppLogger.log("remoteMediaClientListener.zza() intArray: $p0", TAG)
        }

        override fun zzb(p0: IntArray, p1: Int) {
            super.zzb(p0, p1)
            AppLogger.log("remoteMediaClientListener.zzb() intArray: $p0", TAG)
                .log("remoteMediaClientListener.zzb() int: $p1", TAG)
        }

        override fun zzc(p0: Array<out MediaQueueItem>) {
            super.zzc(p0)
            AppLogger.log("remoteMediaClientListener.zzc() arrayOut: $p0", TAG)
        }

        override fun zzd(p0: IntArray) {
            super.zzd(p0)
            AppLogger.log("remoteMediaClientListener.zzd() intArray: $p0", TAG)
        }

        override fun zze(p0: MutableList<Any?>, p1: MutableList<Any?>, p2: Int) {
            super.zze(p0, p1, p2)
            AppLogger.log("remoteMediaClientListener.zze() mutableList<any?>: $p0", TAG)
                .log("remoteMediaClientListener.zze() mutableList<any?>: $p1", TAG)
                .log("remoteMediaClientListener.zze() int: $p2", TAG)
        }

        override fun zzf(p0: IntArray) {
            super.zzf(p0)
            AppLogger.log("remoteMediaClientListener.zzf() intArray: $p0", TAG)
        }

        override fun zzg() {
            super.zzg()
            AppLogger.log("remoteMediaClientListener.zzg()", TAG)
        }

        override fun onAdBreakStatusUpdated() {
            super.onAdBreakStatusUpdated()
        }
    }

    /**
     * Looks up the current session's client again instead of using the client the callback was
     * registered on. When there is no shared CastContext, no session or no mediaStatus, nothing
     * changes.
     */
    fun onClientStatusUpdated() {
        AppLogger.log("onClientStatusUpdated()", TAG)

        CastContext.getSharedInstance()?.also {
            val remoteMediaClient = it.sessionManager.currentCastSession?.remoteMediaClient

            AppLogger.log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaQueue?.itemCount: ${remoteMediaClient?.mediaQueue?.itemCount}", TAG)
            val playerState: Int? = remoteMediaClient?.mediaStatus?.playerState
            val playbackRate: Double? = remoteMediaClient?.mediaStatus?.playbackRate

            // Nothing is updated without a player state. The playback rate is read only when a
            // player state exists, so a status that carries a rate but no player state leaves both
            // fields as they were.
            playerState?.also { state ->
                updateCastPlayerState(state)

                playbackRate?.also { rate ->
                    updateCastPlaybackRate(rate)
                }

                AppLogger.log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.streamPosition seconds: ${remoteMediaClient?.mediaStatus?.streamPosition?.millisecondsToSeconds()?.seconds}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.streamVolume: ${remoteMediaClient?.mediaStatus?.streamVolume}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.isMute: ${remoteMediaClient?.mediaStatus?.isMute}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.isPlayingAd: ${remoteMediaClient?.mediaStatus?.isPlayingAd}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.mediaInfo.streamDuration: ${remoteMediaClient?.mediaStatus?.mediaInfo?.streamDuration}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.mediaInfo.metadata: ${remoteMediaClient?.mediaStatus?.mediaInfo?.metadata}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.playbackRate: ${remoteMediaClient?.mediaStatus?.playbackRate}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.playbackRateToString: ${remoteMediaClient?.mediaStatus?.playbackRateToString()}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.playerState: ${remoteMediaClient?.mediaStatus?.playerState}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.playerState.playerStateToString(): ${remoteMediaClient?.mediaStatus?.playerStateToString()}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.preloadedItemId: ${remoteMediaClient?.mediaStatus?.preloadedItemId}", TAG)
                    .log("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.videoInfo: ${remoteMediaClient?.mediaStatus?.videoInfo}", TAG)
            }
        }
    }

    /**
     * Only logs queue details, and only when the receiver reports a player state. It changes no
     * field.
     */
    fun onQueueStatusUpdated() {
        AppLogger.log("onQueueStatusUpdated()", TAG)

        CastContext.getSharedInstance()?.also {
            val remoteMediaClient = it.sessionManager.currentCastSession?.remoteMediaClient
            AppLogger.log("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaQueue?.itemCount: ${remoteMediaClient?.mediaQueue?.itemCount}", TAG)
            val playerState: Int? = remoteMediaClient?.mediaStatus?.playerState

            playerState?.also {
                AppLogger.log("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.queueItems: ${remoteMediaClient?.mediaStatus?.queueItems}", TAG)
                    .log("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.queueItemCount: ${remoteMediaClient?.mediaStatus?.queueItemCount}", TAG)
                    .log("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.queueData: ${remoteMediaClient?.mediaStatus?.queueData}", TAG)
                    .log("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.playbackRateToString: ${remoteMediaClient?.mediaStatus?.playbackRateToString()}", TAG)
                    .log("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.playerState.playerStateToString(): ${remoteMediaClient?.mediaStatus?.playerStateToString()}", TAG)
                    .log("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.videoInfo: ${remoteMediaClient?.mediaStatus?.videoInfo}", TAG)
            }
        }
    }
    //endregion

    //endregion

    /**
     * Update the current screen name.
     */
    fun onScreenNameUpdated(screenName: String) {
        AppLogger.log("onScreenNameUpdated() screenName: $screenName", TAG)
        // Stored with no other use in this object beyond the log line.
        this.screenName = screenName
    }

    /**
     * The single writer of playbackLocation. It logs the old and new values around the change.
     */
    private fun updatePlaybackLocation(location: PlaybackLocation) {
        AppLogger.log("updatePlaybackLocation() previous: $playbackLocation", TAG)
        playbackLocation = location
        AppLogger.log("updatePlaybackLocation() updated: $location", TAG)
    }

    /**
     * Starts as Unavailable. The four ad callbacks below move it, and castAdState reads it.
     */
    private var adState: CastAvailability = CastAvailability.Unavailable.INSTANCE
    fun getCurrentAdState() = adState

    fun updateCastAdState(adState: CastAvailability) {
        AppLogger.log("updateCastAdState() previous: ${this.adState}", TAG)
        this.adState = adState
        AppLogger.log("updateCastAdState() updated: ${this.adState}", TAG)
    }

    /**
     * The rate passes through toPlaybackRateState before it is stored, so the field holds the
     * mapped state, not the raw Double.
     */
    fun updateCastPlaybackRate(rate: Double) {
        val playbackRateState: PlaybackRateState? = rate.toPlaybackRateState()

        AppLogger.log("updateCastPlaybackRate() previous: $castPlaybackRate", TAG)
        castPlaybackRate = playbackRateState
        AppLogger.log("updateCastPlaybackRate() updated: $castPlaybackRate", TAG)
    }

    /**
     * The raw receiver player state passes through toRepeatMode, and the result is stored as a
     * CastCode. A null result clears the previous value.
     */
    fun updateCastPlayerState(state: Int) {
        val playerState: CastCode? = state.toRepeatMode()

        AppLogger.log("updateCastPlayerState() previous: $castPlayerState", TAG)
        castPlayerState = playerState
        AppLogger.log("updateCastPlayerState() updated: $castPlayerState", TAG)
    }

    fun getCurrentPlayerState() = castPlayerState

    fun updatePlaybackState(state: ContentState) {
        AppLogger.log("updatePlaybackState() previous: $playbackState", TAG)
        playbackState = state
        AppLogger.log("updatePlaybackState() updated: $playbackState", TAG)
    }

    /**
     * Fires once for the process and may run during init. It sets the location from whether a
     * current session is connected, and sets Idle so that playbackState is non-null, which
     * onApplicationConnected needs before it publishes CastConnected.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AppLogger.log("onCreate()", TAG, true)

        // The no-argument lookup can yield no context, and then the location becomes Local.
        val currentSession = CastContext.getSharedInstance()?.sessionManager?.currentCastSession

        val location = if (currentSession != null && currentSession.isConnected) {
            AppLogger.log("onCreate() updating playback location to REMOTE", TAG)
            PlaybackLocation.Remote
        } else {
            AppLogger.log("onCreate() updating playback location to LOCAL", TAG)
            PlaybackLocation.Local
        }
        updatePlaybackLocation(location)
        updatePlaybackState(ContentState.Idle.INSTANCE)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * sessionListener is still null before the first onCreateCast, so on the first resume nothing
     * is added. After onPause removed the listener through onDestroyCast, this adds the same
     * instance back. The location is then recomputed from the live session.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AppLogger.log("onResume()", TAG, true)

        val castContext = CastContext.getSharedInstance()
        val castSessionManager = castContext?.sessionManager
        sessionListener?.also { castSessionManager?.addSessionManagerListener(it, CastSession::class.java) }
        val currentSession = castSessionManager?.currentCastSession
        val location = if (currentSession != null && currentSession.isConnected) {
            AppLogger.log("onResume() updating playback location to REMOTE", TAG)
            PlaybackLocation.Remote
        } else {
            AppLogger.log("onResume() updating playback location to LOCAL", TAG)
            PlaybackLocation.Local
        }
        updatePlaybackLocation(location)
    }

    /**
     * Going to the background detaches the state listener, session listener, client callback, cast
     * listener and progress listener. Only the session listener comes back in onResume; the others
     * return through onCreateCast or a later session connection.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AppLogger.log("onPause()", TAG, true)
        onDestroyCast()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AppLogger.log("onStop()", TAG, true)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Call this from an activity before relying on session events. The order matters: state
     * listener first, then the old session listener is dropped, a new one is created and
     * registered, and finally, if a session already exists, the per-session listeners are attached
     * so that an ongoing cast keeps reporting.
     */
    fun onCreateCast(context: Context) {
        AppLogger.log("onCreateCast()", TAG, true)
            .log("onCreateCast() isGooglePlayServicesAvailable: ${context.isPlayServicesAvailable()}", TAG)

        // The overload taking a Context returns a non-null CastContext, unlike the lookups used
        // elsewhere.
        val castContext: CastContext = CastContext.getSharedInstance(context)
        castContext.addCastStateListener(castStateListener)

        // Removing the previous instance before setupListener replaces the reference is what keeps
        // exactly one SessionListener registered. Reversing the two steps would leave the old one
        // attached and impossible to remove.
        sessionListener?.also { castContext.sessionManager.removeSessionManagerListener(it, CastSession::class.java) }
        setupListener()

        // setupListener assigned a non-null value one line earlier, so the cast holds.
        castContext.sessionManager.addSessionManagerListener(
            sessionListener as SessionManagerListener<CastSession>,
            CastSession::class.java
        )

        // Only when a session already exists. A session that starts later gets these listeners
        // from onApplicationConnected instead.
        castContext.sessionManager.currentCastSession?.also { session ->
            session.addCastListener(castListener).also { castListenerRegistered = true }
            session.remoteMediaClient?.also { client ->
                if (!remoteListenerAdded) client.registerCallback(remoteMediaClientListener).also { remoteListenerAdded = true }
                addProgressListener(client)
            }
        }
    }

    /**
     * Creates a fresh SessionListener but does not register it. Registering is left to
     * onCreateCast and onResume.
     */
    fun setupListener() {
        AppLogger.log("setupListener()", TAG)
        sessionListener = SessionListener()
    }

    /**
     * Undoes onCreateCast. Each flag is reset after its removal, so that a later onCreateCast or
     * connection attaches the listeners again. Listeners are removed only from the current
     * session; when none exists, those flags stay set.
     */
    fun onDestroyCast() {
        AppLogger.log("onDestroyCast()", TAG, true)
        CastContext.getSharedInstance()?.also { cast ->

            cast.removeCastStateListener(castStateListener)
            // The session listener is removed but its reference is kept, which lets onResume
            // register the same instance again.
            if (sessionListener != null) {
                cast.sessionManager.removeSessionManagerListener(
                    sessionListener as SessionManagerListener<CastSession>,
                    CastSession::class.java
                )
            }
            cast.sessionManager.currentCastSession?.also { session ->
                if (remoteListenerAdded) {
                    session.remoteMediaClient?.unregisterCallback(remoteMediaClientListener)
                    remoteListenerAdded = false
                }
                // The cast listener is removed together with the progress listener, under the
                // progress flag.
                if (progressListenerAdded) {
                    session.removeCastListener(castListener)
                    session.remoteMediaClient?.removeProgressListener(progressUpdateListener)
                    progressListenerAdded = false
                }
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. The flag starts false, so the first
     * click makes it true.
     */
    fun toggleCastingFlag() {
        castingFlagMutable.value = castingFlag.value?.not()
    }

    /**
     * Cached vod data which is set when the client attempts to cast
     */
    fun onContentSet(videoData: ItemData<*, *>?, content: ItemData<*, *>, startPosition: Long, playbackIndex: Int) {
        // The remote client is read here only to log whether the receiver is playing. This method
        // never sends anything.
        val castContext = CastContext.getSharedInstance()
        val castSession = castContext?.sessionManager?.currentCastSession
        val remoteMediaClient = castSession?.remoteMediaClient
        val isPlaying = remoteMediaClient?.isPlaying

        AppLogger.log("onContentSet() videoData: $videoData", TAG)
            .log("onContentSet() vodData: $content", TAG)
            .log("onContentSet() isPlaying: $isPlaying", TAG)
            .log("onContentSet() included.images: ${content.included.images}", TAG)

        // The order sets precedence: an item that counts as both a bonus feature and a live stream
        // uses "profile".
        val thumbType: String = when {
            content.isBonusFeature() -> "profile"
            content.isLiveStream() -> "content_picture"
            else -> "cover"
        }

        // Takes the first image whose type string matches. When none matches, or there are no
        // images, the thumbnail list is empty.
        val thumb = content.included.images?.firstOrNull {
            it.attributes.imageType.contentEquals(thumbType)
        }
        AppLogger.log("onContentSet() thumb: $thumb", TAG)

        val thumbList = thumb?.attributes?.thumb?.let { listOf(it) } ?: emptyList()

        // previousContent must take vodData before vodData is overwritten. Otherwise
        // onQueueContent would compare against the new item instead of the one cast before it.
        this.videoData = videoData
        this.previousContent = this.vodData
        this.vodData = content

        if (isPlaying == false) AppLogger.log("onContentSet() session not playing.", TAG)

        // Unsupported attribute types keep the previously cached media
        when (val attributes = content.attributes) {
            is EpisodeAttributes -> {
                // Episode, bonus-feature and live-show content needs the video item's
                // VideoAttributes to build playable media; a live stream builds from its own
                // attributes. A length of 1500 seconds gives a stream duration of 1500000 ms. A
                // null videoData yields null, and attributes of another type throw on the cast.
                this.currentMedia = (videoData?.attributes as VideoAttributes?)?.let { videoAttributes ->
                    videoAttributes.videoToMediaInfo(
                        attributes.vodToMediaMetadata(),
                        (attributes.length * 1000).toLong(),
                        thumbList
                    )
                }
            }

            is BonusFeatureAttributes -> {
                this.currentMedia = (videoData?.attributes as VideoAttributes?)?.let { videoAttributes ->
                    videoAttributes.videoToMediaInfo(
                        attributes.vodToMediaMetadata(),
                        (attributes.length * 1000).toLong(),
                        thumbList
                    )
                }
            }

            is LiveShowAttributes -> {
                // A live show passes no stream duration, leaving it to the receiver.
                this.currentMedia = (videoData?.attributes as VideoAttributes?)?.let { videoAttributes ->
                    videoAttributes.videoToMediaInfo(
                        attributes.liveShowToMediaMetadata(),
                        null,
                        thumbList
                    )
                }
            }

            is LiveStreamAttributes -> this.currentMedia = attributes.liveStreamToMediaInfo(
                attributes.liveStreamToMediaMetadata(),
                null,
                thumbList
            )
        }

        // Nothing is sent yet. The caller follows with loadRemoteMedia or loadMedia, which use the
        // cached currentMedia together with their own position.
        this.startPosition = startPosition
    }

    /**
     * Returns null when no MediaInfo can be built for the pair of items. Otherwise it returns a
     * CastResult holding the title and the pending request from an append or a load. playbackIndex
     * is only logged.
     */
    fun onQueueContent(videoData: ItemData<*, *>?, content: ItemData<*, *>, startPosition: Long, playbackIndex: Int) : CastResult? {
        val castContext = CastContext.getSharedInstance()
        val castSession = castContext?.sessionManager?.currentCastSession
        val remoteMediaClient = castSession?.remoteMediaClient
        val isPlaying = remoteMediaClient?.isPlaying

        AppLogger.log("onQueueContent() videoData: $videoData", TAG)
            .log("onQueueContent() vodData: $content", TAG)
            .log("onQueueContent() isPlaying: $isPlaying", TAG)
            .log("onQueueContent() playbackIndex: $playbackIndex", TAG)

        // A missing title becomes an empty string, so CastResult always gets a non-null title.
        val castTitle = content.getItemTitle().orEmpty()

        // Unlike onContentSet there is no live-stream case here, so a live stream looks for a
        // "cover" image.
        val thumbType: String = if (content.isBonusFeature()) "profile" else "cover"

        val thumb = content.included.images?.firstOrNull {
            it.attributes.imageType.contentEquals(thumbType)
        }

        val imagesList = thumb?.attributes?.thumb?.let { listOf(it) } ?: emptyList()

        AppLogger.log("onQueueContent() session is playing. Updating queue", TAG)
        // Counts as 0 with no session or client, which forces the load path below.
        val queueItemCount = remoteMediaClient?.mediaQueue?.itemCount ?: 0

        // With videoData, episode, bonus and live-show content are built from the video's
        // attributes, and anything else gives null. Without videoData, only a live stream builds.
        // A null result returns null from the method before any request is sent.
        val mediaInfo: MediaInfo = if (videoData != null) {
            when (val attributes = content.attributes) {
                is EpisodeAttributes -> (videoData.attributes as VideoAttributes).videoToMediaInfo(
                    attributes.vodToMediaMetadata(),
                    (attributes.length * 1000).toLong(),
                    imagesList
                )

                is BonusFeatureAttributes -> (videoData.attributes as VideoAttributes).videoToMediaInfo(
                    attributes.vodToMediaMetadata(),
                    (attributes.length * 1000).toLong(),
                    imagesList
                )

                is LiveShowAttributes -> (videoData.attributes as VideoAttributes).videoToMediaInfo(
                    attributes.liveShowToMediaMetadata(),
                    null,
                    imagesList
                )

                else -> null
            }
        } else {
            when (val attributes = content.attributes) {
                is LiveStreamAttributes -> attributes.liveStreamToMediaInfo(
                    attributes.liveStreamToMediaMetadata(),
                    null,
                    imagesList
                )

                else -> null
            }
        } ?: return null

        AppLogger.log("onQueueContent() remoteMediaClient.mediaQueue.itemCount prior: $queueItemCount", TAG)
            .log("onQueueContent() previousContent : $previousContent", TAG)
            .log("onQueueContent() client.isLiveStream : ${remoteMediaClient?.isLiveStream}", TAG)

        // Append to the existing remote queue unless it is empty or the previous content was a live stream
        if (queueItemCount != 0 && previousContent?.isLiveStream() != true) {
            // A queue item takes its start time in seconds, whereas loadRemoteMedia passes
            // milliseconds to setCurrentTime.
            val position = startPosition.millisecondsToSeconds().toDouble()
            AppLogger.log("onQueueContent() session is playing. Attempting to queue mediaInfo: $mediaInfo", TAG)
                .log("onQueueContent() position.millisecondsToSeconds().toDouble(): $position", TAG)
            // Autoplay makes the receiver start the item when it is reached. The preload time asks
            // the receiver to begin loading it 30 seconds before the current item ends.
            val queueItem = MediaQueueItem.Builder(mediaInfo)
                .setAutoplay(true)
                .setPreloadTime(30.0)
                .setStartTime(position)
                .build()

            // The append is sent with empty custom data. The local mirror grows only when the
            // client issued a request, so with no client it stays unchanged.
            val requestData = remoteMediaClient?.queueAppendItem(queueItem, JSONObject())
            if (requestData != null) queuedItems.add(content)
            AppLogger.log("onQueueContent() remoteMediaClient.mediaQueue.itemCount after: ${remoteMediaClient?.mediaQueue?.itemCount}", TAG)
            return CastResult(castTitle, requestData)
        }

        // The load path replaces the receiver queue with currentMedia as cached by onContentSet,
        // starting at startPosition in milliseconds and paused. loadRemoteMedia resets queuedItems
        // to match.
        return CastResult(castTitle, loadRemoteMedia(startPosition, false))
    }

    /**
     * Reached through both onLocalPlayerStopped and onLocalPlayerCompleted. Both end in Idle
     * without changing the location.
     */
    fun onLocalCompleted() {
        AppLogger.log("onLocalCompleted()", TAG)
        updatePlaybackState(ContentState.Idle.INSTANCE)
    }

    fun onLocalError() {
        AppLogger.log("onLocalError()", TAG)
        updatePlaybackState(ContentState.Idle.INSTANCE)
    }

    /**
     * Marks the content idle but the location Remote: the session is up and nothing is playing on
     * the receiver.
     */
    fun onConnectedIdle() {
        AppLogger.log("onConnectedIdle()", TAG)
        updatePlaybackState(ContentState.Idle.INSTANCE)
        updatePlaybackLocation(PlaybackLocation.Remote)
    }

    /**
     * Relies on the last published session state rather than asking the session manager.
     */
    fun onLocalLifecycleResume() {
        AppLogger.log("onLocalLifecycleResume()", TAG)
        updatePlaybackLocation(if (castSessionState.value is CastConnected) PlaybackLocation.Remote else PlaybackLocation.Local)
    }

    fun onLocalPause() {
        AppLogger.log("onLocalPause()", TAG)
        updatePlaybackState(ContentState.Paused.INSTANCE)
    }

    /**
     * Local playback marks the location Local even while a session exists.
     */
    fun onLocalPlay() {
        AppLogger.log("onLocalPlay()", TAG)
        updatePlaybackState(ContentState.Playing.INSTANCE)
        updatePlaybackLocation(PlaybackLocation.Local)
    }

    /**
     * The four ad callbacks map onto CastAvailability: break started gives Available, individual
     * ad started gives Pending, individual ad ended gives Error, and break completed gives
     * Unknown.
     */
    fun onAdBreakCompleted() {
        AppLogger.log("onAdBreakCompleted() ", TAG)
        updateCastAdState(CastAvailability.Unknown.INSTANCE)
    }

    fun onAdBreakStarted(adId: String) {
        AppLogger.log("onAdBreakStarted() adId: $adId", TAG)
        updateCastAdState(CastAvailability.Available.INSTANCE)
        // chromecastDevice.value is current only while that LiveData has an observer.
        AppLogger.log("onAdBreakStarted() chromecastDevice: ${chromecastDevice.value}", TAG)
    }

    fun onAdIndividualEnded() {
        AppLogger.log("onAdIndividualEnded() ", TAG)
        updateCastAdState(CastAvailability.Error.INSTANCE)
    }

    fun onAdIndividualStarted() {
        AppLogger.log("onAdIndividualStarted() ", TAG)
        updateCastAdState(CastAvailability.Pending.INSTANCE)
    }

    /**
     * Called for both a new and a resumed session. CastConnected is published only when
     * playbackState is non-null, with setValue on the main thread. The session's listeners are
     * then attached, each guarded by its own flag so that repeated connections do not stack
     * duplicates.
     */
    private fun onApplicationConnected(session: CastSession) {
        AppLogger.log("onApplicationConnected()", TAG)
        val state = playbackState?.let {
            CastConnected.INSTANCE
        }
        state?.also {
            castSessionState.value = state
        }

        // castListenerRegistered is set only in onCreateCast, so this path adds the listener
        // without setting the flag.
        if (!castListenerRegistered) {
            session.addCastListener(castListener)
        }

        session.remoteMediaClient?.also {
            if (!remoteListenerAdded) {
                it.registerCallback(remoteMediaClientListener)
                remoteListenerAdded = true
            }

            addProgressListener(it)
        }
    }

    /**
     * Covers ended, start-failed and resume-failed sessions. The location becomes Local and
     * playback Idle, and CastDisconnected carrying Idle is published, which makes chromecastDevice
     * emit null.
     */
    private fun onApplicationDisconnected() {
        AppLogger.log("onApplicationDisconnected()", TAG)
        updatePlaybackLocation(PlaybackLocation.Local)
        updatePlaybackState(ContentState.Idle.INSTANCE)
        castSessionState.value = CastDisconnected(ContentState.Idle.INSTANCE)
    }

    /**
     * Decided only by the published session state. It returns false before any session event,
     * since the value is still null. The location is logged, not used.
     */
    fun isCasting(): Boolean {
        val castState = castStateLive.value
        AppLogger.log("isCasting() castState: ${castState}", TAG)
            .log("isCasting() playbackLocation.isRemote: ${playbackLocation == PlaybackLocation.Remote}", TAG)

        return castState is CastConnected
    }

    /**
     * A nested class inside the object, so it calls the object's members directly. Only ended,
     * resume-failed, start-failed, resumed and started change state; starting, ending, resuming
     * and suspended only log.
     */
    private class SessionListener : SessionManagerListener<CastSession> {

        override fun onSessionEnded(session: CastSession, p1: Int) {
            AppLogger.log("sessionManagerListener.onSessionEnded()", TAG)
                .log("sessionManagerListener.onSessionEnded() w/ session: $session", TAG)
                .log("sessionManagerListener.onSessionEnded() w/ p1: $p1", TAG)
                .logKeyValue("cast_session_state", "ended", TAG)

            onApplicationDisconnected()

            // Clears the cast-button flag so the button no longer shows a request to cast after
            // the session is gone.
            castingFlagMutable.value = false
        }

        override fun onSessionEnding(session: CastSession) {
            AppLogger.log("sessionManagerListener.onSessionEnding()", TAG)
                .logKeyValue("cast_session_state", "ending", TAG)
        }

        override fun onSessionResumeFailed(session: CastSession, p1: Int) {
            AppLogger.log("sessionManagerListener.onSessionResumeFailed()", TAG)
                .log("sessionManagerListener.onSessionResumeFailed() w/ session: $session", TAG)
                .log("sessionManagerListener.onSessionResumeFailed() w/ p1: $p1", TAG)
                .logKeyValue("cast_session_state", "resume_failed", TAG)

            onApplicationDisconnected()

            castingFlagMutable.value = false
        }

        override fun onSessionResumed(session: CastSession, p1: Boolean) {
            AppLogger.log("sessionManagerListener.onSessionResumed()", TAG)
                .log("sessionManagerListener.onSessionResumed() w/ session: $session", TAG)
                .log("sessionManagerListener.onSessionResumed() w/ p1: $p1", TAG)
                .logKeyValue("cast_session_state", "resumed", TAG)

            // A resumed session is handled exactly like a newly started one, so listeners and
            // CastConnected are restored.
            onApplicationConnected(session)
        }

        override fun onSessionResuming(session: CastSession, p1: String) {
            AppLogger.log("sessionManagerListener.onSessionResuming()", TAG)
                .log("sessionManagerListener.onSessionResuming() w/ session: $session", TAG)
                .log("sessionManagerListener.onSessionResuming() w/ p1: $p1", TAG)
                .logKeyValue("cast_session_state", "resuming", TAG)
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            // Converts the status code to the Cast reason code for the log only. It is null when
            // there is no shared context.
            val castErrorReasonCode = CastContext.getSharedInstance()?.getCastReasonCodeForCastStatusCode(error)
            AppLogger.log("sessionManagerListener.onSessionStartFailed()", TAG)
                .log("sessionManagerListener.onSessionStartFailed() w/ session: $session", TAG)
                .log("sessionManagerListener.onSessionStartFailed() w/ error: $error", TAG)
                .log("sessionManagerListener.onSessionStartFailed() w/ castErrorReasonCode: $castErrorReasonCode", TAG)
                .logKeyValue("cast_session_state", "start_failed", TAG)

            onApplicationDisconnected()

            castingFlagMutable.value = false
        }

        override fun onSessionStarted(session: CastSession, p1: String) {
            AppLogger.log("sessionManagerListener.onSessionStarted()", TAG)
                .log("sessionManagerListener.onSessionStarted() w/ session: $session.", TAG)
                .log("sessionManagerListener.onSessionStarted() w/ p1: $p1", TAG)
                .logKeyValue("cast_session_state", "started", TAG)
            // Builds a ChromecastDevice just for the log line. Published state comes from
            // chromecastDevice instead.
            session.castDevice?.also {
                AppLogger.log(
                    "sessionManagerListener.onSessionStarted() session.castDevice: ${ChromecastDevice(
                        it.modelName,
                        it.friendlyName,
                        it.toCastDeviceType())}",
                    TAG
                )
            }

            onApplicationConnected(session)
        }

        override fun onSessionStarting(session: CastSession) {
            AppLogger.log("sessionManagerListener.onSessionStarting()", TAG)
                .log("sessionManagerListener.onSessionStarting() w/ session: ${session.logSession(TAG)}", TAG)
                .logKeyValue("cast_session_state", "starting", TAG)
            session.castDevice?.also {
                AppLogger.log(
                    "sessionManagerListener.onSessionStarting() session.castDevice: ${ChromecastDevice(
                        it.modelName,
                        it.friendlyName,
                        it.toCastDeviceType())}",
                    TAG
                )
            }
        }

        override fun onSessionSuspended(session: CastSession, p1: Int) {
            AppLogger.log("sessionManagerListener.onSessionSuspended()", TAG)
                .log("sessionManagerListener.onSessionSuspended() w/ session: $session", TAG)
                .log("sessionManagerListener.onSessionSuspended() w/ p1: $p1", TAG)
                .logKeyValue("cast_session_state", "suspended", TAG)
        }
    }

    /**
     * Reads the count from the receiver's last reported status. Any missing link in the chain
     * counts as 0, which gives false.
     */
    fun hasQueueItems() = (CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaStatus?.queueItemCount ?: 0) >= 1

    /**
     * Loads the cached media on the current cast session's remote client.
     */
    fun loadRemoteMedia(position: Long, autoPlay: Boolean) : PendingResult<RemoteMediaClient.MediaChannelResult>? {
        // Returns the pending load request, or null when there is no shared context, no session,
        // no cached media or no remote client.
        AppLogger.log("loadRemoteMedia() position: $position | autoPlay: $autoPlay", TAG)
        CastContext.getSharedInstance()?.also { context ->

            val castSessionManager = context.sessionManager
            castSessionManager?.also { manager ->

                val castSession = manager.currentCastSession
                if (castSession != null) {
                    AppLogger.log("loadRemoteMedia() castSession: $castSession", TAG)

                    // Checked before the client is touched, so a missing currentMedia sends
                    // nothing and leaves playbackState and queuedItems unchanged.
                    currentMedia ?: run {
                        AppLogger.log("loadRemoteMedia() currentMedia is null. Returning", TAG)
                        return null
                    }

                    val remoteMediaClient = castSession.remoteMediaClient ?: return null

                    AppLogger.log("loadRemoteMedia() mediaStatus: ${remoteMediaClient.mediaStatus}", TAG)
                        .log("loadRemoteMedia() mediaStatus.queueItemCount: ${remoteMediaClient.mediaStatus?.queueItemCount}", TAG)
                        .log("loadRemoteMedia() mediaStatus.queueItems: ${remoteMediaClient.mediaStatus?.queueItems}", TAG)

                    AppLogger.log("loadRemoteMedia() currentMedia.mediaTracks: ${currentMedia?.mediaTracks}", TAG)
                        .log("loadRemoteMedia() currentMedia.customData: ${currentMedia?.customData}", TAG)
                        .log("loadRemoteMedia() currentMedia.contentId: ${currentMedia?.contentId}", TAG)
                        .log("loadRemoteMedia() currentMedia.contentType: ${currentMedia?.contentType}", TAG)
                        .log("loadRemoteMedia() currentMedia.contentUrl: ${currentMedia?.contentUrl}", TAG)
                        .log("loadRemoteMedia() currentMedia.entity: ${currentMedia?.entity}", TAG)
                        .log("loadRemoteMedia() currentMedia.hlsSegmentFormat: ${currentMedia?.hlsSegmentFormat}", TAG)
                        .log("loadRemoteMedia() currentMedia.hlsVideoSegmentFormat: ${currentMedia?.hlsVideoSegmentFormat}", TAG)
                        .log("loadRemoteMedia() currentMedia.metadata: ${currentMedia?.metadata}", TAG)
                        .log("loadRemoteMedia() currentMedia.metadata.mediaType: ${currentMedia?.metadata?.mediaType}", TAG)
                        .log("loadRemoteMedia() currentMedia.metadata.images: ${currentMedia?.metadata?.images}", TAG)
                        .log("loadRemoteMedia() currentMedia.startAbsoluteTime: ${currentMedia?.startAbsoluteTime}", TAG)
                        .log("loadRemoteMedia() currentMedia.streamDuration: ${currentMedia?.streamDuration}", TAG)
                        .log("loadRemoteMedia() currentMedia.streamType: ${currentMedia?.streamType}", TAG)
                        .log("loadRemoteMedia() currentMedia.textTrackStyle: ${currentMedia?.textTrackStyle}", TAG)
                        .log("loadRemoteMedia() currentMedia.adBreaks: ${currentMedia?.adBreaks}", TAG)
                        .log("loadRemoteMedia() currentMedia.adBreakClips: ${currentMedia?.adBreakClips}", TAG)
                        .log("loadRemoteMedia() currentMedia.vmapAdsRequest: ${currentMedia?.vmapAdsRequest}", TAG)
                        .log("loadRemoteMedia() ------------------------------------------------------------------", TAG)

                    // One-shot callback: unregisters itself on the first status update
                    remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {

                        // Removes itself on the first status update and only logs. Each load adds
                        // one such callback for a single update.
                        override fun onStatusUpdated() {
                            super.onStatusUpdated()
                            AppLogger.log("loadRemoteMedia().Callback() ", TAG)
                            remoteMediaClient.unregisterCallback(this)
                        }
                    })

                    // setCurrentTime takes milliseconds, matching the position that onQueueContent
                    // forwards. With autoPlay false, the media loads paused at that position.
                    val mediaLoadRequestData = MediaLoadRequestData.Builder()
                        .setMediaInfo(currentMedia)
                        .setAutoplay(autoPlay)
                        .setCurrentTime(position)
                        .build()

                    AppLogger.log("loadRemoteMedia() mediaLoadRequestData: $mediaLoadRequestData", TAG)

                    // Loading is set before the request goes out, so observers see it even if the
                    // load later fails on the receiver.
                    updatePlaybackState(ContentState.Loading.INSTANCE)

                    val pendingResult = remoteMediaClient.load(mediaLoadRequestData)
                    // A load replaces the receiver queue, so the mirror restarts with the last
                    // item given to onContentSet at index 0. That keeps local indexes aligned with
                    // the queue for removeQueueItem.
                    queuedItems.clear()
                    queuedItems.add(vodData)
                    AppLogger.log("loadRemoteMedia() pendingResult: $pendingResult", TAG)
                    return pendingResult
                }
            }
        }
        return null
    }

    // region The names ChromecastCoordinator and ChromecastAdService call these by

    /** The cast button asks for casting, or no longer (castingFlag). */
    fun onCastButtonClicked(context: Context) = toggleCastingFlag()

    /**
     * Follows castSessionState. isCastSessionActive follows playbackLocation, so the two can
     * disagree briefly.
     */
    fun isConnected() = isCasting()

    fun isCastSessionActive() = isCastingRemote()

    /**
     * The activity serves as the Context for CastContext.getSharedInstance.
     */
    fun onActivityCreate(activity: Activity) = onCreateCast(activity)

    /**
     * The same teardown that onPause runs.
     */
    fun destroy() = onDestroyCast()

    fun setContent(videoData: ItemData<*, *>?, content: ItemData<*, *>, startPosition: Long, playbackIndex: Int) =
        onContentSet(videoData, content, startPosition, playbackIndex)

    fun addToQueue(videoData: ItemData<*, *>?, content: ItemData<*, *>, startPosition: Long, playbackIndex: Int) =
        onQueueContent(videoData, content, startPosition, playbackIndex)

    fun loadMedia(position: Long, autoPlay: Boolean) = loadRemoteMedia(position, autoPlay)

    /**
     * Returns a copy, so callers cannot change the mirror, and later appends do not show up in a
     * list already returned.
     */
    fun getQueuedContent(): List<Any?> = queuedItems.toList()

    /** Takes the queue's item at index (its id on the TV is itemId) off the TV's queue. */
    fun removeQueueItem(itemId: Int, index: Int) {
        // The local entry is removed only when the index is below the mirror's size. The remote
        // removal by itemId is sent regardless, with no custom data.
        if (index < queuedItems.size) queuedItems.removeAt(index)
        CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient?.queueRemoveItem(itemId, null)
    }

    fun getMediaInfo() = currentMediaInfo

    /** The local player stops with its screen: its content is paused. */
    fun onLifecycleStop() = onLocalPause()

    /**
     * Sets the location from the last published session state.
     */
    fun onLifecycleResume() = onLocalLifecycleResume()

    fun onLocalPlayerPaused() = onLocalPause()

    fun onLocalPlayerPlayed() = onLocalPlay()

    fun onLocalPlayerStopped() = onLocalCompleted()

    fun onLocalPlayerCompleted() = onLocalCompleted()

    fun trackScreen(screenName: String) = onScreenNameUpdated(screenName)

    /** The connected device, whose castType tells a TV (Casting) from other devices. */
    fun getCastStateData(): LiveData<ChromecastDevice?> = chromecastDevice

    /**
     * Exposes the whole session-state stream, connected and disconnected alike, not only failures.
     */
    fun getCastErrorData(): LiveData<CastSessionState> = castStateLive

    /**
     * Maps the raw state as onClientStatusUpdated does, for callers that read the status
     * themselves.
     */
    fun updatePlayerState(state: Int) = updateCastPlayerState(state)

    /**
     * Stores the rate through the same mapping as a receiver status update.
     */
    fun updatePlaybackRate(rate: Double) = updateCastPlaybackRate(rate)

    /**
     * Returns the mapped player state; null until a status with a player state arrives.
     */
    fun castPlayerState() = getCurrentPlayerState()

    /**
     * Unavailable until an ad callback runs.
     */
    fun castAdState() = getCurrentAdState()

    /**
     * Ad events only change adState.
     */
    fun adBreakStarted(adId: String) = onAdBreakStarted(adId)

    fun adIndividualStarted() = onAdIndividualStarted()

    fun adIndividualEnded() = onAdIndividualEnded()

    /**
     * Sets Unknown, not the Unavailable starting value.
     */
    fun adBreakCompleted() = onAdBreakCompleted()
    // endregion
}
