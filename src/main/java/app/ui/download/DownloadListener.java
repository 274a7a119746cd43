/*
 * Declares two callbacks, one for a changed DownloadState and one for a changed OfflineVideo, for
 * implementers to handle.
 */
package app.ui.download;

import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo;

public interface DownloadListener {
    void onDownloadStateChanged(DownloadState downloadState);

    void onOfflineVideoChanged(OfflineVideo offlineVideo);
}
