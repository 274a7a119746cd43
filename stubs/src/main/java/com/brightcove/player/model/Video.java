// Stand-in for the Brightcove Player SDK (not served on any registry): a video is its properties
// (id, name, description, duration in ms, images, and the app's own keys) and its sources grouped
// by delivery type. The offline catalog keeps a video's download state in its properties too
// (download id, status code, offline copy), so the whole video is saved as one record.
package com.brightcove.player.model;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Video {
    private final Map<String, Object> properties;
    private final Map<DeliveryType, SourceCollection> sourceCollections = new LinkedHashMap<>();

    public Video(Map<String, Object> properties) {
        this.properties = properties;
    }

    /** A video with one source: the given URL, delivered as given. */
    public static Video createVideo(String url, DeliveryType deliveryType) {
        Video video = new Video(new HashMap<>());
        video.addSource(deliveryType, url);
        return video;
    }

    /** Adds a source under its delivery type, making the collection when it is the first. */
    public void addSource(DeliveryType deliveryType, String url) {
        SourceCollection collection = sourceCollections.get(deliveryType);
        if (collection == null) {
            collection = new SourceCollection(deliveryType);
            sourceCollections.put(deliveryType, collection);
        }
        collection.getSources().add(new Source(url));
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }

    private String text(String key) {
        Object value = properties.get(key);
        return value != null ? value.toString() : null;
    }

    public String getId() {
        return text("id");
    }

    public String getName() {
        return text("name");
    }

    public String getDescription() {
        return text("description");
    }

    public String getLongDescription() {
        return text("long_description");
    }

    public String getReferenceId() {
        return text("reference_id");
    }

    public String getPosterImage() {
        return text("poster");
    }

    public String getStillImageUri() {
        return text("stillImageUri");
    }

    public String getThumbnail() {
        return text("thumbnail");
    }

    /** "equirectangular" for a 360 video; null for a flat one. */
    public String getProjectionFormat() {
        return text("projection");
    }

    public boolean isVideo360() {
        return getProjectionFormat() != null;
    }

    /** Duration in milliseconds; 0 while unknown. */
    public long getDurationLong() {
        Object value = properties.get("duration");
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean isOfflinePlaybackAllowed() {
        return Boolean.TRUE.equals(properties.get("offline_enabled"));
    }

    /** The offline catalog's download status code of this video, 0 when it was never queued. */
    public int getStatus() {
        Object value = properties.get("offline_status");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean isOfflineCopy() {
        return Boolean.TRUE.equals(properties.get("offline_copy"));
    }

    public UUID getDownloadId() {
        String id = text("download_id");
        return id != null ? UUID.fromString(id) : null;
    }

    /** The stand-in plays no protected content: every source is clear. */
    public boolean isClearContent() {
        return true;
    }

    /** Nothing is bought or rented through the stand-in, so there is no licence to expire. */
    public boolean isOwned() {
        return false;
    }

    public boolean isRented() {
        return false;
    }

    public Date getLicenseExpiryDate() {
        return null;
    }

    @Override
    public String toString() {
        return "Video(id=" + getId() + ", name=" + getName() + ", sources=" + sourceCollections.values() + ")";
    }
}
