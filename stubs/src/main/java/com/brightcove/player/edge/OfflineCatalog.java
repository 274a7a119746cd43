// Stand-in for the Brightcove Player SDK (not served on any registry): the offline catalog.
//
// Lookup: findVideoByID(id) asks GET {baseURL}/accounts/{accountId}/videos/{id} with the header
// "BCOV-Policy: {policy}". The answer is a JSON object: every top-level string, number or boolean
// becomes a property of the Video (id, name, description, long_description, reference_id,
// duration in ms, poster, thumbnail, projection, offline_enabled), and "sources" is a list of
// {"src": url, "type": MIME type} grouped by delivery type. Any other HTTP status is a CatalogError.
//
// Downloads: downloadVideo fetches the source that setConfigurationBundle chose (else the first
// source left in the video's source collections) over HTTP into the app's files dir (brightcove-offline/), on a background thread, resuming a paused
// file with a Range request (a file that is already whole completes). Listeners and callbacks run on the main thread: requested, started
// (first start only), progress, paused, completed (the video then becomes an offline copy whose
// source is the local file), failed, deleted. A download waits as QUEUEING while the network is
// one the download policy refuses (roaming, mobile, metered), and starts when that changes.
// The catalog's videos and their download state are kept in brightcove-offline/index.json, so
// downloads outlive the process; one that was running when the process ended comes back PAUSED.
package com.brightcove.player.edge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.ConnectivityMonitor;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class OfflineCatalog implements MediaDownloadable {

    public static class Builder {
        private final Context context;
        private final String accountId;
        private String baseUrl;
        private String policy;

        /** The emitter is taken as the SDK takes it; the stand-in reports through its listeners. */
        public Builder(Context context, EventEmitter eventEmitter, String accountId) {
            this.context = context;
            this.accountId = accountId;
        }

        public Builder setBaseURL(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public OfflineCatalog build() {
            return new OfflineCatalog(context.getApplicationContext(), baseUrl, accountId, policy);
        }
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "offline-catalog");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final String baseUrl;
    private final String accountId;
    private final String policy;
    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final Map<String, AtomicBoolean> running = new HashMap<>();
    private final List<DownloadEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean mobileAllowed = true;
    private boolean meteredAllowed = true;
    private boolean roamingAllowed = true;
    private Bundle configuration = new Bundle();

    private OfflineCatalog(Context context, String baseUrl, String accountId, String policy) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.accountId = accountId;
        this.policy = policy;
        this.dir = new File(context.getFilesDir(), "brightcove-offline");
        load();
        ConnectivityMonitor.getInstance(context).addListener((connected, info) -> startQueued());
    }

    public void setMobileDownloadAllowed(boolean allowed) {
        mobileAllowed = allowed;
    }

    public void setMeteredDownloadAllowed(boolean allowed) {
        meteredAllowed = allowed;
    }

    public void setRoamingDownloadAllowed(boolean allowed) {
        roamingAllowed = allowed;
    }

    /**
     * The media that downloads fetch, in getMediaFormatTracksAvailable's form: a source whose URL
     * it lists under its delivery type is fetched before the video's other sources.
     */
    @Override
    public void setConfigurationBundle(Bundle configuration) {
        this.configuration = configuration;
    }

    @Override
    public void addDownloadEventListener(DownloadEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeDownloadEventListener(DownloadEventListener listener) {
        listeners.remove(listener);
    }

    // Lookup

    public void findVideoByID(String videoId, VideoListener listener) {
        Request request = new Request.Builder()
                .url(baseUrl + "/accounts/" + accountId + "/videos/" + videoId)
                .header("BCOV-Policy", policy != null ? policy : "")
                .build();
        WORKER.execute(() -> {
            try (Response response = HTTP.newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    List<CatalogError> errors = new ArrayList<>();
                    errors.add(new CatalogError("HTTP " + response.code() + " " + body));
                    main.post(() -> listener.onError(errors));
                    return;
                }
                Video video = parseVideo(new JSONObject(body));
                main.post(() -> listener.onVideo(video));
            } catch (IOException | JSONException e) {
                main.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    private static Video parseVideo(JSONObject json) throws JSONException {
        Map<String, Object> properties = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                properties.put(key, value);
            }
        }
        Video video = new Video(properties);
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject source = sources.getJSONObject(i);
            video.addSource(DeliveryType.ofMimeType(source.optString("type")), source.getString("src"));
        }
        return video;
    }

    // Download state, read and changed on the main thread

    public void findAllVideoDownload(int statusCode, OfflineCallback<List<Video>> callback) {
        List<Video> found = new ArrayList<>();
        for (Video video : videos.values()) {
            if (video.getStatus() == statusCode) {
                found.add(video);
            }
        }
        callback.onSuccess(found);
    }

    /** One entry per source collection: its delivery type, with the URLs a download would fetch. */
    public void getMediaFormatTracksAvailable(Video video, MediaFormatListener listener) {
        Bundle tracks = new Bundle();
        for (Map.Entry<DeliveryType, SourceCollection> entry : video.getSourceCollections().entrySet()) {
            ArrayList<String> urls = new ArrayList<>();
            for (Source source : entry.getValue().getSources()) {
                urls.add(source.getUrl());
            }
            // The bundle's keys are delivery type names and its values plain source URLs, unlike
            // the SDK, whose bundle lists the stream's video renditions and its audio and caption
            // tracks for the app to choose from.
            tracks.putStringArrayList(entry.getKey().name(), urls);
        }
        listener.onResult(this, tracks);
    }

    /**
     * No DRM licence is requested here, unlike the SDK, whose offline catalog offers purchase and
     * rental licence requests for protected videos.
     */
    public void downloadVideo(Video video, OfflineCallback<DownloadStatus> callback) {
        Video known = videos.get(video.getId());
        if (known != null && known.getStatus() != DownloadStatus.NOT_QUEUED && known.getStatus() != DownloadStatus.FAILED) {
            callback.onSuccess(status(known));
            return;
        }
        if (known != null) {
            file(known).delete();
        }
        if (firstSource(video) == null) {
            callback.onFailure(new IllegalArgumentException("Video " + video.getId() + " has no source to download"));
            return;
        }
        video.getProperties().put("download_id", UUID.randomUUID().toString());
        video.getProperties().put("offline_bytes", 0L);
        video.getProperties().put("offline_size", 0L);
        videos.put(video.getId(), video);
        for (DownloadEventListener listener : listeners) {
            listener.onDownloadRequested(video);
        }
        queue(video);
        callback.onSuccess(status(video));
    }

    public void pauseVideoDownload(String videoId, OfflineCallback<Integer> callback) {
        Video video = videos.get(videoId);
        if (video == null || video.getStatus() == DownloadStatus.COMPLETE) {
            callback.onFailure(new IllegalStateException("No download in progress for video " + videoId));
            return;
        }
        stop(videoId);
        setStatus(video, DownloadStatus.PAUSED);
        for (DownloadEventListener listener : listeners) {
            listener.onDownloadPaused(video, status(video));
        }
        callback.onSuccess(DownloadStatus.PAUSED);
    }

    public void resumeVideoDownload(Video video, OfflineCallback<Integer> callback) {
        resumeVideoDownload(video.getId(), callback);
    }

    public void resumeVideoDownload(String videoId, OfflineCallback<Integer> callback) {
        Video video = videos.get(videoId);
        if (video == null) {
            callback.onFailure(new IllegalStateException("No download of video " + videoId));
            return;
        }
        if (video.getStatus() == DownloadStatus.PAUSED || video.getStatus() == DownloadStatus.FAILED) {
            queue(video);
        }
        callback.onSuccess(video.getStatus());
    }

    public void deleteVideo(String videoId, OfflineCallback<Boolean> callback) {
        Video video = videos.remove(videoId);
        if (video == null) {
            callback.onSuccess(false);
            return;
        }
        stop(videoId);
        file(video).delete();
        for (String key : new String[] {"download_id", "offline_copy", "offline_started", "offline_bytes", "offline_size"}) {
            video.getProperties().remove(key);
        }
        setStatus(video, DownloadStatus.NOT_QUEUED);
        for (DownloadEventListener listener : listeners) {
            listener.onDownloadDeleted(video);
        }
        callback.onSuccess(true);
    }

    private DownloadStatus status(Video video) {
        return new DownloadStatus(video.getStatus(), number(video, "offline_bytes"), number(video, "offline_size"));
    }

    private static long number(Video video, String key) {
        Object value = video.getProperties().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    private void setStatus(Video video, int code) {
        video.getProperties().put("offline_status", code);
        save();
    }

    /**
     * What a download fetches: the first source the configuration lists, else the first source of
     * the video's first collection that has one.
     */
    private Map.Entry<DeliveryType, Source> firstSource(Video video) {
        Map.Entry<DeliveryType, Source> first = null;
        for (Map.Entry<DeliveryType, SourceCollection> entry : video.getSourceCollections().entrySet()) {
            List<String> chosen = configuration.getStringArrayList(entry.getKey().name());
            for (Source source : entry.getValue().getSources()) {
                if (chosen != null && chosen.contains(source.getUrl())) {
                    return new java.util.AbstractMap.SimpleEntry<>(entry.getKey(), source);
                }
                if (first == null) {
                    first = new java.util.AbstractMap.SimpleEntry<>(entry.getKey(), source);
                }
            }
        }
        return first;
    }

    private File file(Video video) {
        return new File(dir, String.valueOf(video.getProperties().get("download_id")));
    }

    private boolean networkAllowed() {
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
        NetworkInfo info = monitor.getNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.isRoaming() && !roamingAllowed) {
            return false;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && !mobileAllowed) {
            return false;
        }
        return meteredAllowed || !monitor.isMetered();
    }

    private void queue(Video video) {
        if (networkAllowed()) {
            setStatus(video, DownloadStatus.PENDING);
            start(video);
        } else {
            setStatus(video, DownloadStatus.QUEUEING);
        }
    }

    private void startQueued() {
        if (!networkAllowed()) {
            return;
        }
        for (Video video : new ArrayList<>(videos.values())) {
            if (video.getStatus() == DownloadStatus.QUEUEING) {
                setStatus(video, DownloadStatus.PENDING);
                start(video);
            }
        }
    }

    private void stop(String videoId) {
        AtomicBoolean stopped = running.remove(videoId);
        if (stopped != null) {
            stopped.set(true);
        }
    }

    // The transfer runs on a worker thread; each step it reports is applied on the main thread,
    // unless the download was paused or deleted meanwhile.

    private void start(Video video) {
        AtomicBoolean stopped = new AtomicBoolean();
        running.put(video.getId(), stopped);
        Map.Entry<DeliveryType, Source> source = firstSource(video);
        File file = file(video);
        WORKER.execute(() -> transfer(video, source.getKey(), source.getValue().getUrl(), file, stopped));
    }

    private void onMain(AtomicBoolean stopped, Runnable step) {
        main.post(() -> {
            if (!stopped.get()) {
                step.run();
            }
        });
    }

    /**
     * The chosen source URL is fetched as one file, so an HLS or DASH source stores only its
     * manifest, unlike the SDK, which downloads the stream's segments.
     */
    private void transfer(Video video, DeliveryType type, String url, File file, AtomicBoolean stopped) {
        dir.mkdirs();
        long have = file.length();
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            // A resume from the file's end (paused after its last byte): nothing is left (416), the file is whole.
            boolean whole = have > 0 && response.code() == 416;
            if (!whole && (!response.isSuccessful() || body == null)) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            boolean append = whole || response.code() == 206;
            long done = append ? have : 0L;
            long size = whole ? have : body.contentLength() < 0 ? 0L : done + body.contentLength();
            onMain(stopped, () -> {
                video.getProperties().put("offline_size", size);
                setStatus(video, DownloadStatus.DOWNLOADING);
                // Started is told once per download, not again when a paused one resumes.
                if (video.getProperties().put("offline_started", true) == null) {
                    Map<String, Object> media = new HashMap<>();
                    media.put("url", url);
                    for (DownloadEventListener listener : listeners) {
                        listener.onDownloadStarted(video, video.getDurationLong(), media);
                    }
                }
            });
            byte[] buffer = new byte[64 * 1024];
            long lastReport = 0;
            try (InputStream in = whole ? InputStream.nullInputStream() : body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (stopped.get()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 250) {
                        lastReport = now;
                        reportProgress(video, done, stopped);
                    }
                }
            }
            reportProgress(video, done, stopped);
            long total = done;
            onMain(stopped, () -> {
                running.remove(video.getId());
                video.getProperties().put("offline_size", total);
                video.getProperties().put("offline_copy", true);
                video.getSourceCollections().clear();
                video.addSource(type, file.toURI().toString());
                setStatus(video, DownloadStatus.COMPLETE);
                for (DownloadEventListener listener : listeners) {
                    listener.onDownloadCompleted(video, status(video));
                }
            });
        } catch (IOException e) {
            onMain(stopped, () -> {
                running.remove(video.getId());
                video.getProperties().put("offline_bytes", file.length());
                setStatus(video, DownloadStatus.FAILED);
                for (DownloadEventListener listener : listeners) {
                    listener.onDownloadFailed(video, status(video));
                }
            });
        }
    }

    private void reportProgress(Video video, long done, AtomicBoolean stopped) {
        onMain(stopped, () -> {
            video.getProperties().put("offline_bytes", done);
            for (DownloadEventListener listener : listeners) {
                listener.onDownloadProgress(video, status(video));
            }
        });
    }

    // The index file: each video's properties and sources.

    private File index() {
        return new File(dir, "index.json");
    }

    private void save() {
        try {
            JSONArray all = new JSONArray();
            for (Video video : videos.values()) {
                JSONObject sources = new JSONObject();
                for (Map.Entry<DeliveryType, SourceCollection> entry : video.getSourceCollections().entrySet()) {
                    JSONArray urls = new JSONArray();
                    for (Source source : entry.getValue().getSources()) {
                        urls.put(source.getUrl());
                    }
                    sources.put(entry.getKey().name(), urls);
                }
                all.put(new JSONObject().put("properties", new JSONObject(video.getProperties())).put("sources", sources));
            }
            dir.mkdirs();
            try (BufferedSink out = Okio.buffer(Okio.sink(index()))) {
                out.writeUtf8(all.toString());
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("Unable to save the offline catalog", e);
        }
    }

    private void load() {
        if (!index().exists()) {
            return;
        }
        try (BufferedSource in = Okio.buffer(Okio.source(index()))) {
            JSONArray all = new JSONArray(in.readUtf8());
            for (int i = 0; i < all.length(); i++) {
                JSONObject record = all.getJSONObject(i);
                Map<String, Object> properties = new HashMap<>();
                JSONObject saved = record.getJSONObject("properties");
                for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!saved.isNull(key)) {
                        properties.put(key, saved.get(key));
                    }
                }
                Video video = new Video(properties);
                JSONObject sources = record.getJSONObject("sources");
                for (Iterator<String> types = sources.keys(); types.hasNext(); ) {
                    String type = types.next();
                    JSONArray urls = sources.getJSONArray(type);
                    for (int j = 0; j < urls.length(); j++) {
                        video.addSource(DeliveryType.valueOf(type), urls.getString(j));
                    }
                }
                if (video.getStatus() == DownloadStatus.PENDING || video.getStatus() == DownloadStatus.DOWNLOADING) {
                    properties.put("offline_status", DownloadStatus.PAUSED);
                }
                videos.put(video.getId(), video);
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("Unable to read the offline catalog", e);
        }
    }
}
