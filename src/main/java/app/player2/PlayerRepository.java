/*
 * Translates player lifecycle events into starting and stopping a HeartbeatManager, and builds
 * analytics heartbeat events from the current content item. Each playback callback logs itself,
 * then routes through updatePlaybackState, which calls startHeartbeat when playing or
 * stopHeartbeat otherwise. The asynchronous methods follow the coroutine calling convention: they
 * take a Continuation last and return either the suspension marker from IntrinsicsKt or
 * Unit.INSTANCE. Heartbeat events need both a ContentInfo and a PlayerInfo, which
 * createContentInfo and createPlayerInfo derive from the item's type. A Context is required at
 * construction, but only the tracker is kept as state.
 */
package app.player2;

import android.content.Context;

import com.zensavel.android.core.brightcove.corebrightcove.data.PlayerVideo;
import com.zensavel.android.core.coreanalytics.event.data.ContentInfo;
import com.zensavel.android.core.coreanalytics.event.data.PlayerInfo;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks;
import com.zensavel.android.core.coremodel.model.video.VideoAttributes;
import com.zensavel.android.core.coremodel.model.video.VideoLinks;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureLinks;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks;
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.ItemDataExensionsKt;
import com.zensavel.android.core.coremodel.model.vod.extensions.ItemDataExtensionsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import analytics.VideoHeartbeatEvent;
import analytics2.AnalyticsProvider;
import app.heartbeat.HeartbeatManager;
import app.util2.DeviceUtils;

import logging2.Logger2;
import logging2.Logger4;

public final class PlayerRepository {
    /**
     * The single tracker that every playback callback drives; created in the constructor and never
     * replaced.
     */
    private final HeartbeatManager tracker;
    private static final ConstructorMarker Companion = new ConstructorMarker((DefaultConstructorMarker)null);

    public final Object togglePlayback(boolean playbackState, boolean forcePause, Continuation continuation) {
        // forcePause always stops the heartbeat; otherwise the state is inverted: playbackState
        // true stops it, false starts it.
        return forcePause ? this.updatePlaybackState(false, continuation) : this.updatePlaybackState(!playbackState, continuation);
    }

    public final HeartbeatManager getTracker() {
        return this.tracker;
    }

    public final Object resume(Continuation continuation) {
        return this.updatePlaybackState(true, continuation);
    }

    /**
     * pause and stop have the same effect here: both stop the heartbeat.
     */
    public final Object pause(Continuation continuation) {
        return this.updatePlaybackState(false, continuation);
    }

    public final Object stop(Continuation continuation) {
        return this.updatePlaybackState(false, continuation);
    }

    /**
     * Logs which content was set and does not touch the tracker.
     */
    public final void onContentSet(PlayerVideo playerVideo) {
        Intrinsics.checkNotNullParameter(playerVideo, "playerVideo");
        Logger2 logger = Logger2.LoggerCompanion.log(Logger4.logger, "onContentSet()", "PlayerRepository", false, 4, (Object)null);
        StringBuilder message = (new StringBuilder()).append("type: ").append(playerVideo.getItemData().getType()).append(" | contentUuid: ").append(playerVideo.getItemData().getUuid()).append(" | video uid: ");
        ItemData<VideoAttributes, VideoLinks> videoData = playerVideo.getVideoData();
        VideoAttributes attributes = videoData != null ? videoData.getAttributes() : null;
        // When the video data or its attributes are missing, the StringBuilder appends the text
        // "null" for the video uid.
        logger.logEvent("latest_content", message.append(attributes != null ? attributes.getUid() : null).toString(), "PlayerRepository");
    }

    public final Object onPlayStarted(int offsetMs, boolean mediaPlaying, boolean isCasting, Continuation continuation) {
        Logger2.LoggerCompanion.log(Logger4.logger, "onPlayStarted()", "PlayerRepository", false, 4, (Object)null);
        // While casting, the tracker is left as it is and nothing suspends.
        if (isCasting) {
            return Unit.INSTANCE;
        } else {
            // The tracker is reset before its heartbeat starts again, so each started play begins
            // from a reset tracker.
            this.tracker.reset();
            Object obj = this.updatePlaybackState(true, continuation);
            // A suspension marker is passed back so the caller suspends; any completed result
            // becomes Unit.
            return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
        }
    }

    /**
     * Sends one analytics heartbeat event and does not suspend. It throws IllegalStateException
     * when the item yields no ContentInfo or no PlayerInfo, for example a VOD item that is neither
     * an episode nor a bonus feature.
     */
    public final Object onPlayerHeartbeat(Context context, String userUuid, ItemData contentItem, int offsetMs, boolean isCasting, AnalyticsProvider analytics, Continuation continuation) {
        Logger2.LoggerCompanion.log(Logger4.logger, "onPlayerHeartbeat()", "PlayerRepository", false, 4, (Object)null);
        ContentInfo contentInfo = this.createContentInfo(contentItem);
        PlayerInfo playerInfo = this.createPlayerInfo(context, contentItem, offsetMs, isCasting);
        // Used only in the error message text.
        Object eventName = "HeartbeatEvent";

        if (contentInfo != null) {
            if (playerInfo != null) {
                analytics.trackEvent(context, new VideoHeartbeatEvent(contentInfo, playerInfo, userUuid));
                return Unit.INSTANCE;
            } else {
                throw new IllegalStateException((new StringBuilder()).append("Attempting to create ").append(eventName).append(" with a null item.").toString());
            }
        } else {
            throw new IllegalStateException((new StringBuilder()).append("Attempting to create ").append(eventName).append(" with a null item.").toString());
        }
    }

    public final Object onPlayCompleted(int offsetMs, boolean isCasting, Continuation continuation) {
        Logger2.LoggerCompanion.log(Logger4.logger, "onPlayCompleted()", "PlayerRepository", false, 4, (Object)null);
        // Unlike onPlayStarted, this does not check isCasting, so the heartbeat stops while
        // casting as well.
        Object obj = this.updatePlaybackState(false, continuation);
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }

    public final Object onPlayPaused(int offsetMs, boolean isCasting, Continuation continuation) {
        Logger2.LoggerCompanion.log(Logger4.logger, "onPlayPaused()", "PlayerRepository", false, 4, (Object)null);
        Object obj = this.updatePlaybackState(false, continuation);
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }

    public final Object onPlayResumed(int offsetMs, boolean isCasting, Continuation continuation) {
        Logger2.LoggerCompanion.log(Logger4.logger, "onPlayResumed()", "PlayerRepository", false, 4, (Object)null);
        Object obj = this.updatePlaybackState(true, continuation);
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }

    public final void onDestroy() {
        Logger2.LoggerCompanion.log(Logger4.logger, "onDestroy()", "PlayerRepository", false, 4, (Object)null);
        this.tracker.onDestroy();
    }

    public final Object onSeekStarted(int offsetMs, boolean isCasting, Continuation continuation) {
        Logger2.LoggerCompanion.log(Logger4.logger, "onSeekStarted()", "PlayerRepository", false, 4, (Object)null);
        // Seeking stops the heartbeat, and onSeekCompleted does not restart it; it stays stopped
        // until a resume or play-start callback starts it again.
        Object obj = this.updatePlaybackState(false, continuation);
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }

    public final Object onSeekCompleted(int offsetMs, boolean isCasting, Continuation continuation) {
        Logger2.LoggerCompanion.log(Logger4.logger, "onSeekCompleted()", "PlayerRepository", false, 4, (Object)null);
        // Only logs; the tracker keeps the stopped state that onSeekStarted left.
        return Unit.INSTANCE;
    }

    /**
     * The one place that maps a playing flag onto the tracker; true starts the heartbeat and false
     * stops it.
     */
    private final Object updatePlaybackState(boolean isPlaying, Continuation continuation) {
        Object obj;
        if(isPlaying){
            obj =tracker.startHeartbeat( continuation);
        }else{
            obj =tracker.stopHeartbeat( continuation);
        }

        // Whatever the tracker returns is replaced by Unit unless it is the suspension marker,
        // which must reach the caller unchanged.
        return obj == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : Unit.INSTANCE;
    }

    public final ContentInfo createContentInfo(ItemData contentItem) {
        Intrinsics.checkNotNullParameter(contentItem, "contentItem");
        ContentInfo contentInfo = null;
        // VOD is checked first. Episodes report their show id and title, bonus features report
        // their parent content id and title, and a VOD item of any other kind leaves the result
        // null.
        if (com.zensavel.android.core.coremodel.model.vod.extensions.ItemDataExtensionsKt.isVOD(contentItem)) {
            if (ItemDataExensionsKt.isEpisode(contentItem)) {
                ItemData<EpisodeAttributes, EpisodeLinks> episode = ItemDataExensionsKt.asEpisode(contentItem);
                contentInfo = new ContentInfo(episode.getUuid(), episode.getType(), episode.getAttributes().getShowId(),
                        episode.getAttributes().getShowTitle(), episode.getAttributes().getChannelId(),
                        episode.getAttributes().getSponsorGoLiveAt());
            } else if (com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions.ItemDataExtensionsKt.isBonusFeature(contentItem)) {
                ItemData<BonusFeatureAttributes, BonusFeatureLinks> bonusFeature = com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions.ItemDataExtensionsKt.asBonusFeature(contentItem);
                contentInfo = new ContentInfo(bonusFeature.getUuid(), bonusFeature.getType(), bonusFeature.getAttributes().getParentContentId(),
                        bonusFeature.getAttributes().getParentContentTitle(), bonusFeature.getAttributes().getChannelId(),
                        bonusFeature.getAttributes().getSponsorGoLiveAt());
            }
        } else if (com.zensavel.android.core.coremodel.model.livestream.extensions.ItemDataExtensionsKt.isLiveStream(contentItem)) {
            ItemData<LiveStreamAttributes, LiveStreamLinks> liveStream = com.zensavel.android.core.coremodel.model.livestream.extensions.ItemDataExtensionsKt.asLiveStream(contentItem);
            // Live streams have no show and no sponsor go-live time, so those fields are null and
            // only the channel UUID is filled in.
            contentInfo = new ContentInfo(liveStream.getUuid(), liveStream.getType(), null, null, liveStream.getAttributes().getChannelUuid(), null);
        }

        return contentInfo;
    }

    public final PlayerInfo createPlayerInfo(Context context, ItemData contentItem, int offsetMs, boolean isCasting) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentItem, "contentItem");
        PlayerInfo playerInfo = null;
        // EPISODE and BONUS_FEATURE share one branch that reads the length from the VOD
        // attributes; LIVE_STREAM gets a null offset and length; any other type returns null,
        // which makes onPlayerHeartbeat throw.
        switch (contentItem.getType()) {
            case EPISODE:
            case BONUS_FEATURE:
                playerInfo = new PlayerInfo(offsetMs, ((VODAttributes)ItemDataExtensionsKt.asVOD(contentItem).getAttributes()).getLength(), DeviceUtils.getDeviceType(context),isCasting);
                break;
            case LIVE_STREAM:
                playerInfo = new PlayerInfo(null, null, DeviceUtils.getDeviceType(context),isCasting);
        }

        return playerInfo;
    }

    public PlayerRepository(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        // Each repository builds its own HeartbeatManager, so heartbeat state is not shared
        // between instances.
        this.tracker = new HeartbeatManager();
        Logger2.LoggerCompanion.log(Logger4.logger, "init()", "PlayerRepository", false, 4, (Object)null);
    }

    /**
     * Marker type for the static Companion instance; its public constructor ignores its argument
     * and delegates to the private one.
     */
    private static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
