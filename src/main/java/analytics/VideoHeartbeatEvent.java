package analytics;

import com.zensavel.android.core.coreanalytics.event.data.ContentInfo;
import com.zensavel.android.core.coreanalytics.event.data.PlayerInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fixed "video_heartbeat" event; eventID may be null, while content and playerInfo must be
 * non-null.
 */
public final class VideoHeartbeatEvent extends VideoEvent {
    public VideoHeartbeatEvent(ContentInfo content, PlayerInfo playerInfo, String eventID) {
        super("video_heartbeat", content, playerInfo, eventID, null);
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(playerInfo, "playerInfo");
    }
}
