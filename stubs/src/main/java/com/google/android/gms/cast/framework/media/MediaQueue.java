// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: a
// view of the simulated receiver's queue held by its RemoteMediaClient (item ids in play order).
package com.google.android.gms.cast.framework.media;

public class MediaQueue {
    private final RemoteMediaClient client;

    MediaQueue(RemoteMediaClient client) {
        this.client = client;
    }

    public int getItemCount() {
        return client.queueItemIds().length;
    }

    public int[] getItemIds() {
        return client.queueItemIds();
    }
}
