package video.extensions

import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState

// Kotlin forms of the Java facade DownloadStateExtensions.

val DownloadState.hasVideo: Boolean get() = DownloadStateExtensions.hasVideo(this)

val DownloadState.hasOfflineVideo: Boolean get() = DownloadStateExtensions.hasOfflineVideo(this)
