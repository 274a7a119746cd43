// Stand-in for the Google Cast SDK (play-services-cast), which is not served: a snapshot of the
// simulated receiver's media state (player state, rate, position, current media, queue, ad break).
// The simulated receiver plays at full volume, unmuted, and keeps no video info or queue data.
package com.google.android.gms.cast;

import java.util.List;

/**
 * A fixed snapshot taken whole from its public constructor; only four player-state constants are
 * defined, so there is no buffering or loading state as in the Cast SDK.
 */
public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final MediaInfo mediaInfo;
    private final int playerState;
    private final double playbackRate;
    private final long streamPosition;
    private final List<MediaQueueItem> queueItems;
    private final int currentItemId;
    private final int preloadedItemId;
    private final AdBreakStatus adBreakStatus;

    public MediaStatus(MediaInfo mediaInfo, int playerState, double playbackRate, long streamPosition,
                       List<MediaQueueItem> queueItems, int currentItemId, int preloadedItemId, AdBreakStatus adBreakStatus) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.playbackRate = playbackRate;
        this.streamPosition = streamPosition;
        this.queueItems = queueItems;
        this.currentItemId = currentItemId;
        this.preloadedItemId = preloadedItemId;
        this.adBreakStatus = adBreakStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public double getStreamVolume() {
        return 1.0;
    }

    public boolean isMute() {
        return false;
    }

    public boolean isPlayingAd() {
        return adBreakStatus != null;
    }

    public AdBreakStatus getAdBreakStatus() {
        return adBreakStatus;
    }

    public int getPreloadedItemId() {
        return preloadedItemId;
    }

    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public int getQueueItemCount() {
        return queueItems.size();
    }

    public Object getQueueData() {
        return null;
    }

    public Object getVideoInfo() {
        return null;
    }

    @Override
    public String toString() {
        return "MediaStatus{playerState=" + playerState + ", rate=" + playbackRate + ", position=" + streamPosition
                + ", currentItemId=" + currentItemId + ", preloadedItemId=" + preloadedItemId + ", queue=" + queueItems
                + ", ad=" + adBreakStatus + '}';
    }
}
