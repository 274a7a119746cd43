/*
 * Holds a Brightcove video with its optional offline copy, download status and numeric status
 * code; status fields stay mutable.
 */
package com.zensavel.android.core.brightcove.corebrightcove.data

import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo

data class DownloadState(
    val video: Video?,
    val offlineVideo: OfflineVideo? = null,
    var status: DownloadStatus? = null,
    var statusCode: Int? = null
) {
    /**
     * Requires a non-null video and leaves offlineVideo and status null.
     */
    constructor(video: Video, statusCode: Int) : this(video, null, null, statusCode)
}
