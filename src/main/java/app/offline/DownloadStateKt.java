package app.offline;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;

public abstract class DownloadStateKt {
    public static final DownloadState videoDownloadState(DownloadStatus downloadStatus, Video video) {
        // Mask 10 sets bits 2 and 8, so the offline video and progress take constructor defaults.
        return new DownloadState(video, null, downloadStatus, null, 10, null);
    }
}
