// Stand-in for the Brightcove Player SDK (not served on any registry): the answer of one offline
// catalog call, delivered on the main thread.
package com.brightcove.player.edge;

public interface OfflineCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
