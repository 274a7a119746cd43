// Stand-in for the Brightcove Player SDK (not served on any registry): something that downloads
// videos for offline playback (the OfflineCatalog), with the listeners of its downloads.
package com.brightcove.player.offline;

import android.os.Bundle;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;

import java.util.Map;

public interface MediaDownloadable {
    /** The events of every download, delivered on the main thread. */
    interface DownloadEventListener {
        void onDownloadRequested(Video video);

        void onDownloadStarted(Video video, long estimatedSize, Map mediaProperties);

        void onDownloadProgress(Video video, DownloadStatus status);

        void onDownloadPaused(Video video, DownloadStatus status);

        void onDownloadCompleted(Video video, DownloadStatus status);

        void onDownloadCanceled(Video video);

        void onDownloadDeleted(Video video);

        void onDownloadFailed(Video video, DownloadStatus status);
    }

    /** Gets the media a download of a video would fetch: one entry per source, see OfflineCatalog. */
    interface MediaFormatListener {
        void onResult(MediaDownloadable downloadable, Bundle mediaFormatTracksAvailable);
    }

    /** Chooses the media that downloads fetch, from what MediaFormatListener.onResult offered. */
    void setConfigurationBundle(Bundle configuration);

    void addDownloadEventListener(DownloadEventListener listener);

    void removeDownloadEventListener(DownloadEventListener listener);
}
