// Stand-in for the Brightcove Player SDK (not served on any registry): how a video source is
// delivered, read from the MIME type of a source in the catalog's answer.
package com.brightcove.player.model;

public enum DeliveryType {
    MP4, HLS, DASH, UNKNOWN;

    public static DeliveryType ofMimeType(String type) {
        if (type == null) {
            return UNKNOWN;
        }
        switch (type.toLowerCase(java.util.Locale.ROOT)) {
            case "video/mp4":
                return MP4;
            case "application/x-mpegurl":
            case "application/vnd.apple.mpegurl":
                return HLS;
            case "application/dash+xml":
                return DASH;
            default:
                return UNKNOWN;
        }
    }
}
