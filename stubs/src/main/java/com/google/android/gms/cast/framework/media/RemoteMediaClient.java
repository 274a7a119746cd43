// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: the
// media channel of a CastSession, with the simulated receiver's player behind it. No network:
// - load(request) replaces the queue with the request's media and plays it (or holds it paused when
//   autoplay is off) from the request's position; queueAppendItem adds an item at the end of the
//   queue, queueRemoveItem takes one out (the next item plays if it was the current one).
// - The position runs with the clock (SystemClock.uptimeMillis) while playing. At the end of an item
//   the next one plays from its start time; after the last one the player is idle and the queue empty.
//   While the position is inside an ad break of the media, the status carries an AdBreakStatus.
// - Every change gives a new MediaStatus and is reported to the registered Callbacks
//   (onStatusUpdated, onMetadataUpdated, onQueueStatusUpdated, onPreloadStatusUpdated,
//   onAdBreakStatusUpdated); ProgressListeners hear the position at the shortest period asked for.
// - A request is answered at once: its PendingResult is already complete. A request the receiver
//   can't carry out (no media or no content id, appending with nothing loaded, an unknown item id)
//   fails with status 2100 and an onMediaError; while the session isn't connected, requests fail
//   without reaching the receiver.
// Callbacks run on the caller's thread and the clock on the main looper: use it from the main thread.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the queue, play position and player state in memory and builds each MediaStatus itself,
 * while the library's client sends every request to a receiver device and learns the status from
 * the replies that come back. Each request updates the local queue, restarts or stops the
 * clock-driven position and then builds a new status for the registered callbacks. A Handler tick
 * posted on the main looper moves playback on at item ends, ad edges and preload points.
 */
public class RemoteMediaClient {
    /**
     * The library publishes 2100 as the public constant RemoteMediaClient.STATUS_FAILED; here it
     * is private, so code that names it through this class does not compile against this stub.
     */
    private static final int STATUS_FAILED = 2100;

    private final CastSession session;
    private final MediaQueue mediaQueue = new MediaQueue(this);
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;

    // The simulated receiver's player.
    private final List<Entry> queue = new ArrayList<>();
    private int currentIndex = -1;
    private int nextItemId = 1;
    private long nextRequestId = 1;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long basePosition;
    private long baseTime;
    private MediaStatus mediaStatus;

    public RemoteMediaClient(CastSession session) {
        this.session = session;
    }

    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    /** The last status the receiver reported; null before the first request. */
    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public boolean isPlaying() {
        return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isLiveStream() {
        MediaInfo media = currentMedia();
        return media != null && media.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.put(listener, periodMs);
        scheduleTick();
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        long requestId = nextRequestId++;
        if (!session.isConnected()) {
            return answer(new Status(STATUS_FAILED, "The cast session is not connected"));
        }
        sendingRequest();
        MediaInfo media = request.getMediaInfo();
        if (media == null || media.getContentId() == null || media.getContentId().isEmpty()) {
            return reject(requestId, "LOAD_FAILED", "INVALID_PARAMS", "The request has no media to load");
        }
        boolean autoplay = request.getAutoplay() == null || request.getAutoplay();
        queue.clear();
        queue.add(new Entry(nextItemId++, new MediaQueueItem.Builder(media)
                .setAutoplay(autoplay)
                .setStartTime(request.getCurrentTime() / 1000.0)
                .build()));
        startItem(0, request.getCurrentTime(), autoplay);
        statusChanged(true, true);
        return answer(Status.RESULT_SUCCESS);
    }

    /**
     * customData is ignored here, while the library sends it to the receiver along with the
     * request.
     */
    public PendingResult<MediaChannelResult> queueAppendItem(MediaQueueItem item, JSONObject customData) {
        long requestId = nextRequestId++;
        if (!session.isConnected()) {
            return answer(new Status(STATUS_FAILED, "The cast session is not connected"));
        }
        sendingRequest();
        if (queue.isEmpty()) {
            return reject(requestId, "INVALID_REQUEST", "INVALID_MEDIA_SESSION_ID", "No media is loaded to queue after");
        }
        queue.add(new Entry(nextItemId++, item));
        statusChanged(false, true);
        scheduleTick();
        return answer(Status.RESULT_SUCCESS);
    }

    /**
     * As in queueAppendItem, customData is not used.
     */
    public PendingResult<MediaChannelResult> queueRemoveItem(int itemId, JSONObject customData) {
        long requestId = nextRequestId++;
        if (!session.isConnected()) {
            return answer(new Status(STATUS_FAILED, "The cast session is not connected"));
        }
        sendingRequest();
        int index = indexOf(itemId);
        if (index < 0) {
            return reject(requestId, "INVALID_REQUEST", "INVALID_PARAMS", "No queue item has the id " + itemId);
        }
        queue.remove(index);
        boolean current = index == currentIndex;
        if (index < currentIndex) {
            currentIndex--;
        } else if (current) {
            if (index < queue.size()) {
                Entry next = queue.get(index);
                startItem(index, Math.round(next.item.getStartTime() * 1000), next.item.getAutoplay());
            } else {
                stop();
            }
        }
        statusChanged(current, true);
        scheduleTick();
        return answer(Status.RESULT_SUCCESS);
    }

    int[] queueItemIds() {
        int[] ids = new int[queue.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = queue.get(i).id;
        }
        return ids;
    }

    // region The simulated player

    private MediaInfo currentMedia() {
        return currentIndex < 0 ? null : queue.get(currentIndex).item.getMedia();
    }

    private int indexOf(int itemId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).id == itemId) return i;
        }
        return -1;
    }

    private void startItem(int index, long positionMs, boolean autoplay) {
        currentIndex = index;
        basePosition = positionMs;
        baseTime = SystemClock.uptimeMillis();
        playerState = autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        scheduleTick();
    }

    /** The queue is done: the player is idle with nothing loaded. */
    private void stop() {
        queue.clear();
        currentIndex = -1;
        basePosition = 0;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        handler.removeCallbacks(tick);
    }

    private long position() {
        long position = basePosition;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - baseTime;
        }
        MediaInfo media = currentMedia();
        if (media != null && media.getStreamDuration() >= 0) {
            position = Math.min(position, media.getStreamDuration());
        }
        return position;
    }

    private AdBreakStatus adBreakStatusAt(long position) {
        MediaInfo media = currentMedia();
        if (media == null || media.getAdBreaks() == null) return null;
        for (AdBreakInfo adBreak : media.getAdBreaks()) {
            long offset = position - adBreak.getPlaybackPositionInMs();
            if (offset < 0 || offset >= adBreak.getDurationInMs()) continue;
            long clipStart = 0;
            for (String clipId : adBreak.getBreakClipIds()) {
                long clipEnd = clipStart + clipDuration(media, clipId);
                if (offset < clipEnd) {
                    return new AdBreakStatus(adBreak.getId(), clipId, offset, offset - clipStart);
                }
                clipStart = clipEnd;
            }
            return new AdBreakStatus(adBreak.getId(), null, offset, 0);
        }
        return null;
    }

    private static long clipDuration(MediaInfo media, String clipId) {
        if (media.getAdBreakClips() != null) {
            for (AdBreakClipInfo clip : media.getAdBreakClips()) {
                if (clip.getId().equals(clipId)) return clip.getDurationInMs();
            }
        }
        return 0;
    }

    /** The next item once the current one is within its preload time of the end, else 0. */
    private int preloadedItemIdAt(long position) {
        MediaInfo media = currentMedia();
        if (media == null || media.getStreamDuration() < 0 || currentIndex + 1 >= queue.size()) return 0;
        Entry next = queue.get(currentIndex + 1);
        long preloadMs = Math.round(next.item.getPreloadTime() * 1000);
        return preloadMs > 0 && media.getStreamDuration() - position <= preloadMs ? next.id : 0;
    }

    /** The first point after position where the status changes: an ad clip or break edge, preload, end. */
    private long nextChange(long position) {
        MediaInfo media = currentMedia();
        long next = Long.MAX_VALUE;
        if (media == null) return next;
        List<Long> points = new ArrayList<>();
        long duration = media.getStreamDuration();
        if (duration >= 0) {
            points.add(duration);
            if (currentIndex + 1 < queue.size()) {
                points.add(duration - Math.round(queue.get(currentIndex + 1).item.getPreloadTime() * 1000));
            }
        }
        if (media.getAdBreaks() != null) {
            for (AdBreakInfo adBreak : media.getAdBreaks()) {
                long point = adBreak.getPlaybackPositionInMs();
                points.add(point);
                for (String clipId : adBreak.getBreakClipIds()) {
                    point += clipDuration(media, clipId);
                    points.add(point);
                }
                points.add(adBreak.getPlaybackPositionInMs() + adBreak.getDurationInMs());
            }
        }
        for (long point : points) {
            if (point > position) next = Math.min(next, point);
        }
        return next;
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        if (!session.isConnected() || playerState != MediaStatus.PLAYER_STATE_PLAYING) return;
        long position = position();
        long delay = Long.MAX_VALUE;
        for (long period : progressListeners.values()) {
            delay = Math.min(delay, period);
        }
        long change = nextChange(position);
        if (change != Long.MAX_VALUE) {
            delay = Math.min(delay, change - position);
        }
        if (delay != Long.MAX_VALUE) {
            handler.postDelayed(tick, Math.max(delay, 1));
        }
    }

    private void onTick() {
        if (!session.isConnected() || playerState != MediaStatus.PLAYER_STATE_PLAYING) return;
        long position = position();
        long duration = currentMedia().getStreamDuration();
        if (duration >= 0 && position >= duration) {
            if (currentIndex + 1 < queue.size()) {
                Entry next = queue.get(currentIndex + 1);
                startItem(currentIndex + 1, Math.round(next.item.getStartTime() * 1000), next.item.getAutoplay());
                statusChanged(true, false);
            } else {
                stop();
                statusChanged(true, true);
            }
            return;
        }
        for (ProgressListener listener : new ArrayList<>(progressListeners.keySet())) {
            listener.onProgressUpdated(position, duration);
        }
        if (!sameAd(mediaStatus.getAdBreakStatus(), adBreakStatusAt(position))
                || mediaStatus.getPreloadedItemId() != preloadedItemIdAt(position)) {
            statusChanged(false, false);
        }
        scheduleTick();
    }

    // endregion

    // region Reports

    private void sendingRequest() {
        for (Callback callback : callbacks) {
            callback.onSendingRemoteMediaRequest();
        }
    }

    private void statusChanged(boolean metadataChanged, boolean queueChanged) {
        MediaStatus previous = mediaStatus;
        long position = position();
        List<MediaQueueItem> items = new ArrayList<>();
        for (Entry entry : queue) {
            items.add(entry.item);
        }
        mediaStatus = new MediaStatus(currentMedia(), playerState, currentIndex < 0 ? 0.0 : 1.0, position, items,
                currentIndex < 0 ? 0 : queue.get(currentIndex).id, preloadedItemIdAt(position), adBreakStatusAt(position));
        for (Callback callback : callbacks) {
            callback.onStatusUpdated();
            if (metadataChanged) callback.onMetadataUpdated();
            if (queueChanged) callback.onQueueStatusUpdated();
            if (previous == null || previous.getPreloadedItemId() != mediaStatus.getPreloadedItemId()) {
                callback.onPreloadStatusUpdated();
            }
            if (!sameAd(previous == null ? null : previous.getAdBreakStatus(), mediaStatus.getAdBreakStatus())) {
                callback.onAdBreakStatusUpdated();
            }
        }
    }

    private static boolean sameAd(AdBreakStatus a, AdBreakStatus b) {
        if (a == null || b == null) return a == b;
        return Objects.equals(a.getBreakId(), b.getBreakId()) && Objects.equals(a.getBreakClipId(), b.getBreakClipId());
    }

    private PendingResult<MediaChannelResult> reject(long requestId, String type, String reason, String message) {
        MediaError error = new MediaError(type, requestId, null, reason, null);
        for (Callback callback : callbacks) {
            callback.onMediaError(error);
        }
        return answer(new Status(STATUS_FAILED, message));
    }

    private static PendingResult<MediaChannelResult> answer(Status status) {
        return new Answer(() -> status);
    }

    // endregion

    private static final class Entry {
        final int id;
        final MediaQueueItem item;

        Entry(int id, MediaQueueItem item) {
            this.id = id;
            this.item = item;
        }
    }

    /** A request's result, complete from the start. */
    private static final class Answer extends PendingResult<MediaChannelResult> {
        private final MediaChannelResult result;

        Answer(MediaChannelResult result) {
            this.result = result;
        }

        @Override
        public MediaChannelResult await() {
            return result;
        }

        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            return result;
        }

        /**
         * cancel does nothing and isCanceled always answers false, unlike the library's
         * PendingResult, where cancel marks a pending result as canceled.
         */
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            callback.onResult(result);
        }

        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            callback.onResult(result);
        }

        @Override
        public void addStatusListener(StatusListener listener) {
            listener.onComplete(result.getStatus());
        }
    }

    public interface MediaChannelResult extends Result {
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /**
     * What the receiver reports. zza..zzg are queue hooks that the app overrides; the simulated
     * receiver reports queue changes through onQueueStatusUpdated and calls none of them.
     */
    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }

        public void onMediaError(MediaError mediaError) {
        }

        public void zza(int[] itemIds) {
        }

        public void zzb(int[] itemIds, int beforeItemId) {
        }

        public void zzc(MediaQueueItem[] items) {
        }

        public void zzd(int[] itemIds) {
        }

        public void zze(List<Object> a, List<Object> b, int c) {
        }

        public void zzf(int[] itemIds) {
        }

        public void zzg() {
        }
    }
}
