/*
 * Each function passes its receiver and arguments unchanged to the VideoExtensions method of the
 * same name and returns that result. The receiver becomes the first argument, so the behaviour is
 * the same in Kotlin and Java.
 */
package video.extensions

import com.brightcove.player.model.Video
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo

// Kotlin forms of the Java facade VideoExtensions, in the shapes the Kotlin callers use.

fun Video.isSameVideoContent(otherVideo: Video): Boolean = VideoExtensions.isSameVideoContent(this, otherVideo)

fun Video.propertiesToString(): String = VideoExtensions.propertiesToString(this)

fun Video.videoToString(): String = VideoExtensions.videoToString(this)

/**
 * Only this state builder takes the video as a receiver. The two below stay top-level functions
 * and take it as a plain argument.
 */
fun Video.createPendingDownloadState(currentProgress: Int): DownloadState =
    VideoExtensions.createPendingDownloadState(this, currentProgress)

fun createDownloadState(video: Video, currentProgress: Int): DownloadState =
    VideoExtensions.createDownloadState(video, currentProgress)

/**
 * A null offline video is passed on as it is.
 */
fun createDownloadStateWithOffline(video: Video, currentProgress: Int, offlineVideo: OfflineVideo?): DownloadState =
    VideoExtensions.createDownloadStateWithOffline(video, currentProgress, offlineVideo)
