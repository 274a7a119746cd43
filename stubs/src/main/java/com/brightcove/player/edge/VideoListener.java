// Stand-in for the Brightcove Player SDK (not served on any registry): the answer of a video
// lookup, delivered on the main thread. Errors the catalog's service lists arrive as a list, and
// are handed on as one message; a request that failed arrives as its message.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.util.List;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(List<CatalogError> errors) {
        StringBuilder message = new StringBuilder();
        for (CatalogError error : errors) {
            if (message.length() > 0) {
                message.append("; ");
            }
            message.append(error.getMessage());
        }
        onError(message.toString());
    }

    public void onError(String error) {
    }
}
