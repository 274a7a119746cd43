package app.offline

import com.brightcove.player.model.Video
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo

/** The downloads list's name for [OfflineVideoKt.offlineVideoToDownloadState]. */
fun createOfflineDownloadState(offlineVideo: OfflineVideo, progress: Int, video: Video? = null): DownloadState =
    OfflineVideoKt.offlineVideoToDownloadState(offlineVideo, progress, video)
