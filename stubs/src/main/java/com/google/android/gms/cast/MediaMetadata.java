// Stand-in for the Google Cast SDK (play-services-cast), which is not served: the metadata of a
// media item (its type, string and int fields, images), as the app builds it for the simulated receiver.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private final int mediaType;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void putString(String key, String value) {
        fields.put(key, value);
    }

    public String getString(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putInt(String key, int value) {
        fields.put(key, value);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("MediaMetadata{type=").append(mediaType);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String key = field.getKey();
            text.append(", ").append(key.substring(key.lastIndexOf('.') + 1)).append('=').append(field.getValue());
        }
        return text.append(", images=").append(images).append('}').toString();
    }
}
