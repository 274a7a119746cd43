package app.offline;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;

public abstract class DownloadStateKt {
    public static final DownloadState videoDownloadState(DownloadStatus downloadStatus, Video video) {
        // The offline video and progress are left at the constructor defaults (null).
        return new DownloadState(video, null, downloadStatus, null);
    }
}
