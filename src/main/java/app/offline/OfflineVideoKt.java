package app.offline;

import com.brightcove.player.model.Video;
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo;

public abstract class OfflineVideoKt {
    public static final DownloadState offlineVideoToDownloadState(OfflineVideo offlineVideo, int progress, Video video) {
        // The download status is left at its default (null). The offline video, the progress as an
        // Integer and the video are passed as given.
        return new DownloadState(video, offlineVideo, null, Integer.valueOf(progress));
    }

    public static DownloadState offlineVideoToDownloadState$default(OfflineVideo offlineVideo, int progress, Video video, int mask, Object marker) {
        if ((mask & 2) != 0) {
            video = null;
        }
        return offlineVideoToDownloadState(offlineVideo, progress, video);
    }
}
