package app.offline

import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState

/** Kotlin form of [DownloadStateKt.videoDownloadState]. */
fun videoDownloadState(downloadStatus: DownloadStatus, video: Video): DownloadState =
    DownloadStateKt.videoDownloadState(downloadStatus, video)
