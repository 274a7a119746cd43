package analytics;

import com.zensavel.android.core.coreanalytics.event.data.ContentInfo;
import com.zensavel.android.core.coreanalytics.event.data.PlayerInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * A heartbeat event, "video_heartbeat", or "livestream_heartbeat" for a live stream (VideoEvent
 * labels it by the content's type); eventID may be null, while content and playerInfo must be
 * non-null.
 */
public final class VideoHeartbeatEvent extends VideoEvent {
    public VideoHeartbeatEvent(ContentInfo content, PlayerInfo playerInfo, String eventID) {
        super("Video Heartbeat", content, playerInfo, eventID, null);
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(playerInfo, "playerInfo");
    }
}
