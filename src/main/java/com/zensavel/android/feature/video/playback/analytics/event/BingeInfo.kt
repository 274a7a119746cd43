/*
 * Groups an item's id, type and channel id with the previous item's id.
 */
package com.zensavel.android.feature.video.playback.analytics.event

data class BingeInfo(
    val itemId: String,
    val itemType: String,
    val channelId: String,
    val prevItemId: String
)
