/*
 * Runs a bound-and-started Android service that watches Cast media status and turns ad-break
 * changes on the receiver into queued ad events. RemoteMediaClient callbacks read the current
 * session's media status from the shared CastContext and update ChromecastManager's shared player
 * and ad state. They then call the onAd* methods, which hand each event to AdWorker. Each ad event
 * updates ChromecastManager first and enqueues the AdWorker job second, so later callbacks read
 * the updated ad state. Binding, unbinding and start commands all lead into manageLifetime(),
 * which either leaves the foreground, shows the ongoing notification in the foreground, or stops
 * the service.
 */
package com.zensavel.android.feature.chromecast.io

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import cast.CastAvailability
import cast.CastCode
import app.cast.CastState
import castutil.describePlaybackRate
import castutil.describePlayerState
import castutil.isConnectingOrConnected
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.zensavel.android.feature.chromecast.ChromecastManager
import com.zensavel.android.feature.video.ad.io.AdWorker
import ui.cast.ChromecastCoordinator
import app.extensions.getAnalyticsApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.util2.TimeConverter
import kotlin.time.Duration.Companion.seconds

/**
 * LifecycleService supplies lifecycleScope for the tracking job started on the first start command
 * and for the delayed lifetime check after unbinding. Coroutines in that scope are cancelled when
 * the service is destroyed, so a pending check never runs after destruction.
 */
class ChromecastAdService : LifecycleService() {

    /**
     * Created on first use rather than at construction, because application is only set once the
     * service is attached. Every ad event reads its cast state and media info through this one
     * instance.
     */
    private val chromecastCoordinator by lazy {
        ChromecastCoordinator(application.getAnalyticsApp().analyticsProvider())
    }

    /**
     * Guards startTracking(). It is set on the first onStartCommand and never cleared, so repeated
     * start intents, including the one sent on every bind, launch tracking only once per service
     * instance.
     */
    private var started = false

    /**
     * Mirrors whether startForeground() is in effect. enterForeground() and exitForeground() check
     * and flip it, so repeated lifetime checks neither post the notification twice nor stop a
     * foreground state that was never entered.
     */
    private var isForeground = false
    /**
     * Number of active client bindings. handleBind() raises it for both first binds and rebinds,
     * and onUnbind() lowers it. manageLifetime() treats any value above zero as bound.
     */
    private var bindCount = 0

    /**
     * One binder instance is returned to every client, so all bound clients reach the same service
     * object.
     */
    private val binder = ClientBinder()

    init {
        Logger.d("init()", TAG, true)
    }

    /**
     * Local binder: getService() hands back the outer service instance directly. This only works
     * for clients in the same process, and it lets them call the public onAd* methods.
     */
    inner class ClientBinder : Binder() {
        fun getService(): ChromecastAdService {
            Logger.d("ClientBinder.getService() ", TAG)
            return this@ChromecastAdService
        }
    }

    /** Remote Media Client **********************************************************************/

    private val remoteMediaClientListener = object : RemoteMediaClient.Callback() {
        // Only logs the error's fields. Neither ChromecastManager nor the ad state changes on a
        // media error.
        override fun onMediaError(mediaError: MediaError) {
            super.onMediaError(mediaError)
            Logger.d("remoteMediaClientListener.onMediaError()", TAG)
            Logger.d("remoteMediaClientListener.onMediaError() requestId: ${mediaError.requestId}", TAG)
            Logger.d("remoteMediaClientListener.onMediaError() type: ${mediaError.type}", TAG)
            Logger.d("remoteMediaClientListener.onMediaError() reason: ${mediaError.reason}", TAG)
            Logger.d("remoteMediaClientListener.onMediaError() detailedErrorCode: ${mediaError.detailedErrorCode}", TAG)
            Logger.d("remoteMediaClientListener.onMediaError() customData: ${mediaError.customData}", TAG)
        }

        // Logs only. Metadata changes do not touch ChromecastManager or queue any ad event.
        override fun onMetadataUpdated() {
            super.onMetadataUpdated()
            Logger.d("remoteMediaClientListener.onMetadataUpdated()", TAG)
        }

        override fun onPreloadStatusUpdated() {
            super.onPreloadStatusUpdated()
            Logger.d("remoteMediaClientListener.onPreloadStatusUpdated()", TAG)
        }

        override fun onQueueStatusUpdated() {
            super.onQueueStatusUpdated()
            Logger.d("remoteMediaClientListener.onQueueStatusUpdated()", TAG)
            // Re-reads the current session's client from the shared CastContext instead of holding
            // one, so the values reflect whichever session is active when the callback fires. A
            // missing session just yields null values in the log.
            val castContext = CastContext.getSharedInstance()
            if (castContext != null) {
                val remoteMediaClient = castContext.sessionManager.currentCastSession?.remoteMediaClient
                val queueItemCount = remoteMediaClient?.mediaQueue?.itemCount
                Logger.d("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaQueue?.itemCount: $queueItemCount", TAG)
                // The detailed queue logging runs only when a media status with a player state
                // exists. Otherwise only the item count, possibly null, is logged.
                if (remoteMediaClient?.mediaStatus?.playerState != null) {
                    val queueItems = remoteMediaClient.mediaStatus?.queueItems
                    Logger.d("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.queueItems: $queueItems", TAG)
                    val queueItemCountMediaQueue = remoteMediaClient.mediaStatus?.queueItemCount
                    Logger.d("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.queueItemCount: $queueItemCountMediaQueue", TAG)
                    val queueData = remoteMediaClient.mediaStatus?.queueData
                    Logger.d("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.queueData: $queueData", TAG)
                    // describePlaybackRate and describePlayerState take the whole MediaStatus and
                    // turn it into readable text for the log.
                    val playbackRateToString =
                        remoteMediaClient.mediaStatus?.let { describePlaybackRate(it) }
                    Logger.d("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.playbackRateToString: $playbackRateToString", TAG)
                    val playerStateToString =
                        remoteMediaClient.mediaStatus?.let { describePlayerState(it) }
                    Logger.d("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.playerState.playerStateToString(): $playerStateToString", TAG)
                    val videoInfo = remoteMediaClient.mediaStatus?.videoInfo
                    Logger.d("remoteMediaClientListener.onQueueStatusUpdated() remoteMediaClient?.mediaStatus?.videoInfo: $videoInfo", TAG)
                }
            }
        }

        // Logs only. Outgoing requests change no state here.
        override fun onSendingRemoteMediaRequest() {
            super.onSendingRemoteMediaRequest()
            Logger.d("remoteMediaClientListener.onSendingRemoteMediaRequest()", TAG)
        }

        override fun onStatusUpdated() {
            super.onStatusUpdated()
            Logger.d("remoteMediaClientListener.onStatusUpdated()", TAG)

            // Same lookup as in onQueueStatusUpdated. A null shared context skips all work,
            // including the ChromecastManager updates below.
            val castContext = CastContext.getSharedInstance()
            if (castContext != null) {
                val remoteMediaClient = castContext.sessionManager.currentCastSession?.remoteMediaClient
                val queueItemCount = remoteMediaClient?.mediaQueue?.itemCount
                Logger.d("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaQueue?.itemCount: $queueItemCount", TAG)
                // Player state and playback rate are read from the same status. When there is no
                // client or media status, both are null and nothing is pushed to
                // ChromecastManager.
                val playerState = remoteMediaClient?.mediaStatus?.playerState
                val playbackRate = remoteMediaClient?.mediaStatus?.playbackRate
                if (playerState != null) {
                    // The player state is pushed first and the playback rate second, and both only
                    // when a status exists.
                    ChromecastManager.updatePlayerState(playerState)
                    // A missing rate is simply not forwarded, while the player state above is
                    // still updated.
                    playbackRate?.let {
                        ChromecastManager.updatePlaybackRate(it.toDouble())
                    }

                    // Used only by the log line below; nothing else reads this value.
                    val streamPosition2 = remoteMediaClient?.mediaStatus?.let {
                        TimeConverter.millisToSeconds(it.streamPosition).seconds
                    }
                    Logger.d("remoteMediaClientListener.onStatusUpdated() remoteMediaClient?.mediaStatus?.streamPosition seconds: $streamPosition2", TAG)
                }
            }
        }

        override fun zza(array: IntArray) {
            // Keeps the base behaviour and logs the IntArray reference. The same holds for zzb
            // through zzg below, none of which changes any state.
            super.zza(array)
            Logger.d("remoteMediaClientListener.zza() intArray: $array", TAG)
        }

        override fun zzb(array: IntArray, i: Int) {
            super.zzb(array, i)
            Logger.d("remoteMediaClientListener.zzb() intArray: $array", TAG)
            Logger.d("remoteMediaClientListener.zzb() int: $i", TAG)
        }

        override fun zzc(array: Array<MediaQueueItem>) {
            super.zzc(array)
            Logger.d("remoteMediaClientListener.zzc() arrayOut: $array", TAG)
        }

        override fun zzd(array: IntArray) {
            super.zzd(array)
            Logger.d("remoteMediaClientListener.zzd() intArray: $array", TAG)
        }

        override fun zze(list: MutableList<Any?>, list2: MutableList<Any?>, i: Int) {
            // Both lists and the int are logged as they arrive; nothing is stored.
            super.zze(list, list2, i)
            Logger.d("remoteMediaClientListener.zze() mutableList<any?>: $list", TAG)
            Logger.d("remoteMediaClientListener.zze() mutableList<any?>: $list2", TAG)
            Logger.d("remoteMediaClientListener.zze() int: $i", TAG)
        }

        override fun zzf(array: IntArray) {
            super.zzf(array)
            Logger.d("remoteMediaClientListener.zzf() intArray: $array", TAG)
        }

        override fun zzg() {
            super.zzg()
            Logger.d("remoteMediaClientListener.zzg()", TAG)
        }

        // On each ad-break status change, reads the session's media status and logs it. While an
        // ad plays, it steps through clip start and end events. Once ads stop, it closes any break
        // still open in ChromecastManager.
        override fun onAdBreakStatusUpdated() {
            super.onAdBreakStatusUpdated()
            Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated()", TAG)
            val castContext = CastContext.getSharedInstance()
            if (castContext != null) {
                val remoteMediaClient = castContext.sessionManager.currentCastSession?.remoteMediaClient
                val queueItemCount = remoteMediaClient?.mediaQueue?.itemCount
                // Stream position in whole seconds as a Long. It is passed as resetId to every
                // event queued below and falls back to 0L when there is no client or status.
                val streamPosition = remoteMediaClient?.mediaStatus?.let {
                    TimeConverter.millisToSeconds(it.streamPosition).toLong()
                } ?: 0L

                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaQueue?.itemCount: $queueItemCount", TAG)
                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.streamPosition seconds: ${remoteMediaClient?.mediaStatus?.let { TimeConverter.millisToSeconds(it.streamPosition).seconds }}", TAG)
                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.isPlayingAd: ${remoteMediaClient?.mediaStatus?.isPlayingAd}", TAG)

                // Counts as false when the client, the status or the flag is missing, so the
                // verbose ad-break logging is skipped.
                val isAd = remoteMediaClient?.mediaStatus?.isPlayingAd == true

                if (isAd) {
                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.adBreakStatus.breakId: ${remoteMediaClient?.mediaStatus?.adBreakStatus?.breakId}", TAG)
                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.adBreakStatus.breakClipId: ${remoteMediaClient?.mediaStatus?.adBreakStatus?.breakClipId}", TAG)

                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.adBreakStatus.currentBreakTimeMillis: ${remoteMediaClient?.mediaStatus?.adBreakStatus?.currentBreakTimeInMs}", TAG)
                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.adBreakStatus.currentBreakTimeMillis seconds: ${remoteMediaClient?.mediaStatus?.adBreakStatus?.let { TimeConverter.millisToSeconds(it.currentBreakTimeInMs).seconds }}", TAG)

                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.adBreakStatus.currentBreakClipTimeInMs: ${remoteMediaClient?.mediaStatus?.adBreakStatus?.currentBreakClipTimeInMs}", TAG)
                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.adBreakStatus.currentBreakClipTimeInMs: seconds: ${remoteMediaClient?.mediaStatus?.adBreakStatus?.let { TimeConverter.millisToSeconds(it.currentBreakClipTimeInMs).seconds }}", TAG)

                }

                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.mediaInfo.streamDuration: ${remoteMediaClient?.mediaStatus?.mediaInfo?.streamDuration}", TAG)
                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.mediaInfo.contentId: ${remoteMediaClient?.mediaStatus?.mediaInfo?.contentId}", TAG)
                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.mediaInfo.adBreaks: ${remoteMediaClient?.mediaStatus?.mediaInfo?.adBreaks?.size}", TAG)
                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.mediaInfo.adBreakClips: ${remoteMediaClient?.mediaStatus?.mediaInfo?.adBreakClips?.size}", TAG)

                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.playbackRateToString: ${remoteMediaClient?.mediaStatus?.let { describePlaybackRate(it) }}", TAG)
                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.playerState.playerStateToString(): ${remoteMediaClient?.mediaStatus?.let { describePlayerState(it) }}", TAG)
                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() remoteMediaClient?.mediaStatus?.videoInfo: ${remoteMediaClient?.mediaStatus?.videoInfo}", TAG)

                // Without a media status nothing can be decided, so the callback returns before
                // touching ChromecastManager.
                val mediaStatus = remoteMediaClient?.mediaStatus ?: return
                if (mediaStatus.isPlayingAd) {
                    // The clip logic runs only when the break status carries a current break time.
                    // Each required piece below (break id, clip id, both media info lists, the
                    // matching break) returns early if missing, so a partial status queues no
                    // event.
                    mediaStatus.adBreakStatus?.currentBreakTimeInMs?.let { currentBreakTime ->
                        Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() currentBreakTime: $currentBreakTime", TAG)
                        // Because let is inline, these returns leave onAdBreakStatusUpdated
                        // entirely, which also skips the trailing clip log.
                        val adBreakStatus = mediaStatus.adBreakStatus ?: return
                        val currentAdBreakId = adBreakStatus.breakId ?: return
                        val currentAdBreakClipId =
                            adBreakStatus.breakClipId ?: return

                        val mediaInfo = mediaStatus.mediaInfo
                        val adBreaks = mediaInfo?.adBreaks ?: return
                        val adBreakClips = mediaInfo.adBreakClips ?: return

                        // A clip is matched to the current clip id by its id. If nothing
                        // matches, no event fires.
                        val currentAdBreakClip =
                            adBreakClips.firstOrNull { adBreakClip -> adBreakClip.id == currentAdBreakClipId }
                                ?: return
                        // indexOf finds the first element equal to the matched clip, which is the
                        // element firstOrNull found, so adIndex is that clip's position in
                        // adBreakClips.
                        val adIndex = adBreakClips.indexOf(currentAdBreakClip)

                        Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() adClipIndex: $adIndex", TAG)

                        // The previous clip is the one just before the current clip in list order.
                        // For clips [A, B, C] with current C the index is 2 and the previous clip
                        // is B. With current A the index is 0 and the "previous" clip is A itself,
                        // so an end event for A fires only when the break completes.
                        val previousAdBreakClip =
                            adBreakClips[if (adIndex != 0) adIndex - 1 else adIndex]
                        val previousAdBreakClip2 =
                            adBreakClips.firstOrNull { adBreakClip -> adBreakClip.id == previousAdBreakClip.id }

                        Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() currentAdBreakClipId: $currentAdBreakClipId", TAG)
                        Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() previousAdBreakClipId: ${previousAdBreakClip.id}", TAG)

                        // The break is found by exact match on the status's breakId. Its
                        // durationInMs is the value the break time must equal for the break to
                        // complete.
                        val currentAdBreak = adBreaks.firstOrNull { adbreak ->
                            adbreak.id == currentAdBreakId
                        } ?: return
                        val currentAdBreakDuration = currentAdBreak.durationInMs

                        Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() currentBreakTime: $currentBreakTime", TAG)
                        // A break time of exactly zero counts as the start of a break.
                        // Break-started is queued first and individual-started second, both for
                        // the current clip. Any other value first ends the previous clip, except
                        // during the first clip before the break completes.
                        if (currentBreakTime == 0L) {
                            // ad break started
                            Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() ad break $currentAdBreakId Starting w/ duration: $currentAdBreakDuration", TAG)
                            // ChromecastManager is updated before the matching worker job is
                            // queued. The same order holds for every manager call and event pair
                            // in this callback.
                            ChromecastManager.adBreakStarted(currentAdBreakClipId)
                            // The last argument is true only when the coordinator's current cast
                            // state value exists and its castType is Casting.INSTANCE; a null
                            // value compares as false. Every event call below computes it the same
                            // way.
                            onAdBreakStarted(
                                currentAdBreakClipId,
                                "test_uuid",
                                "episode",
                                streamPosition,
                                chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                            )
                            ChromecastManager.adIndividualStarted()
                            onAdIndividualStarted(
                                currentAdBreakClipId,
                                "test_uuid",
                                "episode",
                                streamPosition,
                                chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                            )
                            Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() ad $currentAdBreakClipId Starting", TAG)
                        } else if (adIndex != 0 || currentBreakTime == currentAdBreakDuration) {
                            Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() ad ${previousAdBreakClip.id} Ended", TAG)
                            ChromecastManager.adIndividualEnded()
                            // The end event names the previous clip, while start events name the
                            // current clip. With current clip A at index 0, both refer to A.
                            onAdIndividualEnded(
                                previousAdBreakClip.id,
                                "test_uuid",
                                "episode",
                                streamPosition,
                                chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                            )

                            // The break counts as completed only when the break time exactly
                            // equals the break's durationInMs. Any mismatch, even by one, starts the
                            // current clip as a new individual ad instead.
                            if (currentBreakTime == currentAdBreakDuration) {
                                // ad break end
                                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() ad $currentAdBreakId Completed", TAG)
                                // Completion is reported with the break id, not a clip id, and no
                                // individual start is queued on this path.
                                ChromecastManager.adBreakCompleted()
                                onAdBreakCompleted(
                                    currentAdBreakId,
                                    "test_uuid",
                                    "episode",
                                    streamPosition,
                                    chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                                )
                            } else {
                                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() ad $currentAdBreakClipId Started", TAG)
                                ChromecastManager.adIndividualStarted()
                                onAdIndividualStarted(
                                    currentAdBreakClipId,
                                    "test_uuid",
                                    "episode",
                                    streamPosition,
                                    chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                                )
                            }
                        }

                        // Clips are selected by prefix on the break's id. This only logs
                        // and changes no state.
                        mediaStatus.mediaInfo?.adBreakClips?.filter {
                            // startsWith keeps clips whose id begins with the break id, so clips
                            // of other breaks with a different prefix are left out of the log.
                            it.id.startsWith(currentAdBreak.id)
                        }?.forEach {
                            Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() adBreakClip.id: ${it.id}", TAG)
                            Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() adBreakClip.durationInMs: ${it.durationInMs}", TAG)
                        }
                        Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() ------------------------------------------------", TAG)
                    }
                } else {
                    // With no ad playing, ChromecastManager's ad state decides whether an earlier
                    // break still needs closing.
                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() castAdState: ${ChromecastManager.castAdState()}", TAG)
                    // Unavailable (ChromecastManager's state before any break) means no break has
                    // begun, so there is nothing to end or complete.
                    if (ChromecastManager.castAdState() is CastAvailability.Unavailable) {
                        Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() castAdState returning since an ad break hasn't started", TAG)
                        // an ad break hasn't started - return
                        return
                    } else {
                        // A null or empty queue resets the ad state to Unavailable without queuing any
                        // completion event.
                        if (queueItemCount == null || queueItemCount < 1) {
                            Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() Queue size is 0 or less. Returning", TAG)
                            ChromecastManager.updateCastAdState(CastAvailability.Unavailable.INSTANCE)
                        } else {
                            // A stream position of zero seconds together with player state
                            // CastCode.Two is reported as the end of a pre-roll break. Any other
                            // combination is reported as a mid-roll break. Both paths report a
                            // fixed break id rather than one read from the status.
                            if (TimeConverter.millisToSeconds(mediaStatus.streamPosition) == 0 && ChromecastManager.castPlayerState() is CastCode.Two) {
                                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() Pre-Roll completed", TAG)
                                // An individual ad left open is closed before the break completes.
                                // This keeps the order individual-ended, then break-completed.
                                // ChromecastManager marks a started individual ad as Pending.
                                if (ChromecastManager.castAdState() is CastAvailability.Pending) {
                                    Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() CastAdState is AdIndividualStarted", TAG)
                                    // individual ad started occurred
                                    // need to call individual ad ended
                                    ChromecastManager.adIndividualEnded()
                                    onAdIndividualEnded(
                                        "pre_roll_break_id",
                                        "test_uuid",
                                        "episode",
                                        streamPosition,
                                        chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                                    )
                                }

                                // For any ad state other than Unavailable with a non-empty queue,
                                // one completion is queued per callback. Whether a repeat callback
                                // queues another depends on the state adBreakCompleted() leaves
                                // behind.
                                ChromecastManager.adBreakCompleted()
                                onAdBreakCompleted(
                                    "pre_roll_break_id",
                                    "test_uuid",
                                    "episode",
                                    streamPosition,
                                    chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                                )
                            } else {
                                Logger.d("remoteMediaClientListener.onAdBreakStatusUpdated() Mid-Roll completed w/ streamPosition: ${mediaStatus.streamPosition}", TAG)
                                // Same closing order as the pre-roll path: end an open individual
                                // ad first, then complete the break.
                                if (ChromecastManager.castAdState() is CastAvailability.Pending) {
                                    ChromecastManager.adIndividualEnded()
                                    onAdIndividualEnded(
                                        "mid_roll_break_id",
                                        "test_uuid",
                                        "episode",
                                        streamPosition,
                                        chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                                    )
                                }
                                ChromecastManager.adBreakCompleted()
                                onAdBreakCompleted(
                                    "mid_roll_break_id",
                                    "test_uuid",
                                    "episode",
                                    streamPosition,
                                    chromecastCoordinator.getCastStateData().value?.castType == CastState.Casting.INSTANCE
                                )
                            }
                        }
                    }
                }
            }

        }
    }

    /** Ad events ********************************************************************************/

    fun onAdBreakStarted(adId: String, itemUuid: String, typeName: String, resetId: Long, completion: Boolean) {
        // Logs the coordinator's current media info for context and forwards all five arguments
        // unchanged to AdWorker, together with applicationContext. The three sibling methods below
        // follow the same pattern, each with its own AdWorker enqueue call.
        Logger.d("onAdBreakStarted() adId: $adId", TAG)
        val mediaInfo = chromecastCoordinator.castMediaInfo
        Logger.d("onAdBreakStarted() mediaInfo: $mediaInfo", TAG)
        AdWorker.enqueueAdBreakStarted(
            applicationContext,
            adId,
            itemUuid,
            typeName,
            resetId,
            completion
        )
    }

    fun onAdIndividualStarted(adId: String, itemUuid: String, typeName: String, resetId: Long, completion: Boolean) {
        // Called from both the break-start branch and the mid-break branch. adId is the current
        // clip id in both.
        Logger.d("onAdIndividualStarted() adId: $adId", TAG)
        val mediaInfo = chromecastCoordinator.castMediaInfo
        Logger.d("onAdIndividualStarted() mediaInfo: $mediaInfo", TAG)
        AdWorker.enqueueAdIndividualStarted(
            applicationContext,
            adId,
            itemUuid,
            typeName,
            resetId,
            completion
        )
    }

    fun onAdIndividualEnded(adId: String, itemUuid: String, typeName: String, resetId: Long, completion: Boolean) {
        // adId is either the previous clip's id or a fixed pre-roll or mid-roll id, depending on
        // which path calls it.
        Logger.d("onAdIndividualEnded() adId: $adId", TAG)
        Logger.d("onAdIndividualEnded() : ${chromecastCoordinator.castMediaInfo}", TAG)
        AdWorker.enqueueAdIndividualEnded(
            applicationContext,
            adId,
            itemUuid,
            typeName,
            resetId,
            completion
        )
    }

    fun onAdBreakCompleted(adId: String, itemUuid: String, typeName: String, resetId: Long, completion: Boolean) {
        // adId is the matched break id on the in-ad path, or a fixed pre-roll or mid-roll id once
        // ads have stopped.
        Logger.d("onAdBreakCompleted() adId: $adId", TAG)
        Logger.d("onAdBreakCompleted() ${chromecastCoordinator.castMediaInfo}", TAG)
        AdWorker.enqueueAdBreakCompleted(
            applicationContext,
            adId,
            itemUuid,
            typeName,
            resetId,
            completion
        )
    }

    /** Foreground *******************************************************************************/

    private fun enterForeground() {
        Logger.d("enterForeground()", TAG)
        // isForeground is set before showNotification() because that method returns early unless
        // the flag is already true.
        if (!isForeground) {
            Logger.d("enterForeground() is not Foreground, calling showNotification()", TAG)
            isForeground = true
            showNotification()
        } else {
            Logger.d("enterForeground() is already Foreground", TAG)
        }
    }

    private fun exitForeground() {
        Logger.d("exitForeground()", TAG)
        if (isForeground) {
            Logger.d("exitForeground() is Foreground, calling stopForeground", TAG)
            isForeground = false
            // STOP_FOREGROUND_REMOVE needs API 24. Older releases use the boolean overload, where
            // true also removes the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                stopForeground(true)
            }
        } else {
            Logger.d("exitForeground() is not Foreground", TAG)
        }
    }

    /** Binding handling *************************************************************************/
    private fun isBound() = bindCount > 0

    override fun onBind(intent: Intent): IBinder? {
        // super.onBind is called so LifecycleService can dispatch its lifecycle event. Its return
        // value is dropped in favour of the shared binder.
        super.onBind(intent)
        Logger.d("onBind()", TAG)
        handleBind()
        return binder
    }

    /**
     * Reached because onUnbind() returns true. A rebind counts like a fresh bind and sends the
     * start intent again.
     */
    override fun onRebind(intent: Intent?) {
        Logger.d("onRebind()", TAG)
        handleBind()
    }

    private fun handleBind() {
        Logger.d("handleBind()", TAG)
        // Each bind also starts the service explicitly, so it stays alive as a started service
        // after the last client unbinds. manageLifetime() can then move it into the foreground
        // instead of the system destroying it.
        bindCount++
        startService(Intent(this, ChromecastAdService::class.java))
        Logger.d("handleBind() starting Service. bindCount: $bindCount", TAG)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.d("onUnbind()", TAG)
        // The lifetime decision is deferred by 2000 ms. A client that rebinds within that window
        // is counted as bound again, and the service stays out of the foreground.
        bindCount--
        lifecycleScope.launch {
            delay(2000)
            manageLifetime()
        }
        // Returning true asks the system to call onRebind() instead of onBind() for later binds
        // with the same intent.
        return true
    }

    /** Life cycle handling **********************************************************************/
    private fun manageLifetime() {
        Logger.d("manageLifetime()", TAG)
        // Order matters in the when below: a bound client always wins, so the notification is
        // dropped while any client is bound, even during casting.
        val isCasting = chromecastCoordinator.isCastReady(applicationContext)
        Logger.d("manageLifetime() isCasting: $isCasting", TAG)
        when {
            isBound() -> {
                Logger.d("manageLifetime() is bound, calling exitForeground()", TAG)
                exitForeground()
            }
            isCasting -> {
                Logger.d("manageLifetime() is chromecasting, calling enterForeground", TAG)
                enterForeground()
            }
            else -> {
                Logger.d("manageLifetime() nothing to do, calling stopSelf()", TAG)
                // Reached only when no client is bound and the coordinator reports no cast ready.
                // After stopSelf() the START_STICKY restart no longer applies.
                stopSelf()
            }
        }
    }

    //region - Notification handling
    private fun showNotification() {
        Logger.d("showNotification()", TAG)
        // Posting is refused unless enterForeground() has already marked the service as
        // foreground.
        if (!isForeground) {
            Logger.d("showNotification() Not foreground. Returning", TAG)
            return
        }

        // On API 26 and up the channel must exist before startForeground(), since the notification
        // refers to it by id.
        createNotificationChannel()

        when {
            // API 29 and up take a foreground service type mask. The mask must be covered by the
            // types declared for this service in the manifest, or startForeground throws.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                startForeground(
                    NOTIFICATION_ID,
                    buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                startForeground(
                    NOTIFICATION_ID,
                    buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )

            else ->
                startForeground(NOTIFICATION_ID, buildNotification())

        }
    }

    private fun buildNotification(): Notification {
        Logger.d("buildNotification()", TAG)
        // Tapping the notification opens the app's launch activity. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        val notificationIntent = packageManager.getLaunchIntentForPackage(packageName).let {
            PendingIntent.getActivity(this, 0, it, PENDING_INTENT_FLAG)
        }

        val stopTrackingIntent =
            Intent(this, ChromecastAdService::class.java)
                .setAction("com.zensavel.android.feature.chromecast.ACTION_STOP_AD_TRACK").let {
                    PendingIntent.getService(this, 0, it, PENDING_INTENT_FLAG)
                }

        // The channel id is the lowercased NOTIFICATION_CHANNEL_NAME, which matches the id
        // createNotificationChannel() registers. Ongoing, low priority and secret visibility make
        // the notification persistent, quiet and hidden on the lock screen.
        return NotificationCompat
            .Builder(this, NOTIFICATION_CHANNEL_NAME.lowercase())
            .setContentTitle("Chromecasting Example Studio")
            .setContentIntent(notificationIntent)
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .build()
    }

    private fun createNotificationChannel() {
        Logger.d("createNotificationChannel()", TAG)
        // Channels exist only on API 26 and up. Creating an existing channel again keeps its
        // importance, so repeat calls from showNotification() only refresh its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_NAME.lowercase(),
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
    //endregion

    //region -Life Cycle management
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // super dispatches the ON_START lifecycle event for LifecycleService.
        super.onStartCommand(intent, flags, startId)
        Logger.d("onStartCommand() w/ intent: $intent", TAG)
        Logger.d("onStartCommand() action: ${intent?.action}", TAG)
        Logger.d("onStartCommand() startId: $startId", TAG)
        // A start intent carrying the stop action is handled first, and the rest of this method
        // still runs for it.
        if (intent?.action == "com.zensavel.android.feature.chromecast.ACTION_STOP_AD_TRACK") {
            onStopTracking()
        }
        if (!started) {
            Logger.d("onStartCommand() started is false", TAG)
            started = true
            // Tracking is launched in lifecycleScope rather than run inline, so onStartCommand
            // returns without waiting for it.
            lifecycleScope.launch {
                Logger.d("onStartCommand() calling startTracking()", TAG)
                startTracking()
            }
        }
        Logger.d("onStartCommand() calling manageLifetime()", TAG)
        // Runs on every start command, including the one sent from each bind, so binding drops the
        // foreground state right away.
        manageLifetime()
        // START_STICKY has the system recreate the service after it is killed and call this method
        // again with a null intent. That is why every intent access here is null-safe.
        return START_STICKY
    }

    private fun onStopTracking() {
        Logger.d("onStopTracking() ", TAG)
        lifecycleScope.launch {
            val castContext = CastContext.getSharedInstance()
            Logger.d("onStopTracking() castContext: $castContext", TAG)
        }
    }

    private fun startTracking() {
        Logger.d("onStartTracking() ", TAG)
        Logger.d("onStartTracking() chromecastCoordinator.liveCastState().value: ${chromecastCoordinator.getCastErrorData().value}", TAG)
        Logger.d("onStartTracking() ChromecastManager.castPlayerState: ${ChromecastManager.castPlayerState()}", TAG)
        // A null shared context and a context that is neither connecting nor connected are both
        // treated as not casting.
        val castContext = CastContext.getSharedInstance()
        Logger.d("startTracking() castContext: $castContext", TAG)
        if (castContext == null || !castContext.isConnectingOrConnected()) {
            Logger.d("startTracking() not Chromecasting", TAG)
        }
    }
    //endregion

    private companion object {
        private const val TAG = "ChromecastAdService"
        /**
         * A fixed id, so each startForeground() replaces the same notification rather than posting
         * another.
         */
        private const val NOTIFICATION_ID = 30000
        /**
         * Shown to the user as the channel name. Its lowercased form is the channel id used by
         * both the channel and the notification builder.
         */
        private const val NOTIFICATION_CHANNEL_NAME = "Chromecast"
        /**
         * FLAG_IMMUTABLE is required for PendingIntents from API 31. FLAG_UPDATE_CURRENT keeps a
         * single PendingIntent per request code and updates its extras.
         */
        private const val PENDING_INTENT_FLAG = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    }
}
