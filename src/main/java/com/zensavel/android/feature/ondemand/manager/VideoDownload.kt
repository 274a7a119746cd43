/*
 * Holds one downloadable Brightcove Video together with its VOD item, its video item and an
 * optional thumbnail Uri.
 */
package com.zensavel.android.feature.ondemand.manager

import android.net.Uri
import com.brightcove.player.model.Video
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks

/**
 * All properties are var, so an instance can be updated in place; either item may be null.
 */
data class VideoDownload(
        var vodItem: ItemData<VODAttributes, VODLinks>?,
        var videoItem: ItemData<VideoAttributes, VideoLinks>?,
        var video: Video,
        var thumbnailUri: Uri? = null
)
