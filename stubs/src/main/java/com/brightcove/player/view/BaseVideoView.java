// Stand-in for the Brightcove Player SDK (not served on any registry): a video player that renders
// nothing. It keeps a list of videos; the current one "plays" by the clock: its playhead advances
// while playing and is reported every second. Through its EventEmitter it emits, with the
// properties "video", "playheadPositionLong" and "durationLong" (ms):
//   didSetVideo (a video became current), play, pause, seekTo (also "fromSeekPosition" and
//   "seekPosition"), progress (on play, on a seek while playing and every second while playing),
//   completed (the playhead reached the duration).
// It listens to enterFullScreen / exitFullScreen and keeps the full-screen state they ask for.
// A video's duration is its "duration" property; when that is missing and its first source is an
// MP4 file (http(s) or file URL), the duration is read from the file's movie header (mvhd box).
// Without a duration the video plays on until paused and cannot be seeked by the controls.
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

public class BaseVideoView extends FrameLayout {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final long PROGRESS_INTERVAL = 1000L;

    private final EventEmitter eventEmitter = new EventEmitterImpl();
    private final BrightcoveMediaController mediaController;
    private final List<Video> list = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private int current = -1;
    private boolean playing;
    private boolean completed;
    private boolean fullScreen;
    /** The playhead when playback last started or moved, and the clock at that moment. */
    private long position;
    private long positionAt;

    public BaseVideoView(Context context) {
        super(context);
        mediaController = new BrightcoveMediaController(this);
        eventEmitter.on("enterFullScreen", event -> fullScreen = true);
        eventEmitter.on("exitFullScreen", event -> fullScreen = false);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    public List<Video> getList() {
        return list;
    }

    /** Appends a video; the first one becomes the current video. */
    public void add(Video video) {
        list.add(video);
        if (current < 0) {
            setCurrent(0);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDurationLong() {
        return current < 0 ? 0L : list.get(current).getDurationLong();
    }

    public long getCurrentPositionLong() {
        long now = playing ? position + SystemClock.uptimeMillis() - positionAt : position;
        long duration = getDurationLong();
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public boolean canSeekForward() {
        return getDurationLong() > 0;
    }

    public boolean canSeekBackward() {
        return getDurationLong() > 0;
    }

    /**
     * Plays the current video. Once it has completed, the next video in the list becomes current
     * and plays; with none after it, the current one plays again from the start.
     */
    public void start() {
        if (current < 0 || playing) {
            return;
        }
        if (completed) {
            setCurrent(current + 1 < list.size() ? current + 1 : current);
        }
        position = getCurrentPositionLong();
        positionAt = SystemClock.uptimeMillis();
        playing = true;
        eventEmitter.emit("play", properties());
        eventEmitter.emit("progress", properties());
        handler.postDelayed(tick, PROGRESS_INTERVAL);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPositionLong();
        playing = false;
        handler.removeCallbacks(tick);
        eventEmitter.emit("pause", properties());
    }

    public void seekTo(long positionMillis) {
        if (current < 0) {
            return;
        }
        long from = getCurrentPositionLong();
        long duration = getDurationLong();
        position = Math.max(0L, duration > 0 ? Math.min(positionMillis, duration) : positionMillis);
        positionAt = SystemClock.uptimeMillis();
        completed = false;
        Map<String, Object> properties = properties();
        properties.put("fromSeekPosition", from);
        properties.put("seekPosition", positionMillis);
        eventEmitter.emit("seekTo", properties);
        if (playing) {
            eventEmitter.emit("progress", properties());
        }
    }

    private void setCurrent(int index) {
        current = index;
        position = 0L;
        positionAt = SystemClock.uptimeMillis();
        completed = false;
        Video video = list.get(index);
        if (video.getDurationLong() <= 0) {
            readDuration(video);
        }
        eventEmitter.emit("didSetVideo", properties());
    }

    private Map<String, Object> properties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", current < 0 ? null : list.get(current));
        properties.put("playheadPositionLong", getCurrentPositionLong());
        properties.put("durationLong", getDurationLong());
        return properties;
    }

    private void onTick() {
        long duration = getDurationLong();
        mediaController.getBrightcoveSeekBar().setMax((int) duration);
        mediaController.getBrightcoveSeekBar().setProgress((int) getCurrentPositionLong());
        eventEmitter.emit("progress", properties());
        if (duration > 0 && getCurrentPositionLong() >= duration) {
            position = duration;
            playing = false;
            completed = true;
            eventEmitter.emit("completed", properties());
            return;
        }
        handler.postDelayed(tick, PROGRESS_INTERVAL);
    }

    // Duration of an MP4 source, read on a worker thread.

    private void readDuration(Video video) {
        String location = null;
        for (SourceCollection collection : video.getSourceCollections().values()) {
            for (Source source : collection.getSources()) {
                location = location == null ? source.getUrl() : location;
            }
        }
        if (location == null) {
            return;
        }
        String url = location;
        new Thread(() -> {
            try {
                long millis = mp4DurationMillis(read(url));
                if (millis > 0) {
                    handler.post(() -> video.getProperties().put("duration", millis));
                }
            } catch (IOException | RuntimeException e) {
                // Not an MP4 that can be read: the video keeps an unknown duration.
            }
        }, "video-duration").start();
    }

    private static byte[] read(String url) throws IOException {
        if (url.startsWith("file:")) {
            try (okio.BufferedSource in = Okio.buffer(Okio.source(new File(URI.create(url))))) {
                return in.readByteArray();
            }
        }
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }

    /** The duration in the movie header box (moov/mvhd) of an MP4 file, in ms; -1 without one. */
    static long mp4DurationMillis(byte[] data) {
        int moov = box(data, 0, data.length, "moov");
        int mvhd = moov < 0 ? -1 : box(data, content(data, moov), boxEnd(data, moov), "mvhd");
        if (mvhd < 0) {
            return -1;
        }
        int at = content(data, mvhd);
        int version = data[at] & 0xff;
        at += 4 + (version == 1 ? 16 : 8);
        long timescale = uint(data, at, 4);
        long duration = uint(data, at + 4, version == 1 ? 8 : 4);
        return timescale == 0 ? -1 : duration * 1000 / timescale;
    }

    /** The offset of the first box of the given type in [from, to), or -1. */
    private static int box(byte[] data, int from, int to, String type) {
        for (int at = from; at + 8 <= to && boxEnd(data, at) > at; at = boxEnd(data, at)) {
            if (type.equals(new String(data, at + 4, 4, java.nio.charset.StandardCharsets.US_ASCII))) {
                return at;
            }
        }
        return -1;
    }

    private static int content(byte[] data, int box) {
        return box + (uint(data, box, 4) == 1 ? 16 : 8);
    }

    private static int boxEnd(byte[] data, int at) {
        long size = uint(data, at, 4);
        if (size == 1) {
            size = uint(data, at + 8, 8);
        } else if (size == 0) {
            return data.length;
        }
        return (int) Math.min(data.length, at + size);
    }

    private static long uint(byte[] data, int at, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (data[at + i] & 0xff);
        }
        return value;
    }
}
