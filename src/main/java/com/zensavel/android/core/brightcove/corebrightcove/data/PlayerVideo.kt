/*
 * Pairs a Brightcove video with its item data and optional video item data, all reassignable after
 * creation.
 */
package com.zensavel.android.core.brightcove.corebrightcove.data

import com.brightcove.player.model.Video
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks

data class PlayerVideo(
    var video: Video?,
    var itemData: ItemData<*, *>,
    var videoData: ItemData<VideoAttributes, VideoLinks>?
) {

    /**
     * Copies references only, so both objects share the same Video and ItemData instances.
     */
    constructor(playerVideo: PlayerVideo) : this(
        playerVideo.video,
        playerVideo.itemData,
        playerVideo.videoData
    )
}
