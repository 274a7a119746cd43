/*
 * Sorts items by ItemType into VOD and live groups, and reads channel, parent and title fields by
 * checking which attributes class an item carries. The ItemData checks delegate to the ItemType
 * checks. Lookups return null when the attributes class matches none of their branches.
 */
package com.zensavel.android.core.coremodel.model.item.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes

fun ItemData<*, *>.isVOD(): Boolean {
    return this.type.isVOD()
}

fun ItemData<*, *>.isLive(): Boolean {
    return this.type.isLive()
}

/**
 * Only EPISODE and BONUS_FEATURE count as VOD; every other type gives false.
 */
fun ItemType.isVOD(): Boolean {
    return this == ItemType.EPISODE || this == ItemType.BONUS_FEATURE
}

fun ItemType.isLive(): Boolean {
    return this == ItemType.LIVE_SHOW || this == ItemType.LIVE_STREAM
}

fun ItemType.isLivestream(): Boolean {
    return this == ItemType.LIVE_STREAM
}

fun ItemType.isLiveShow(): Boolean {
    return this == ItemType.LIVE_SHOW
}

/**
 * Dispatches on the runtime attributes class, not on type; any other class yields null.
 */
fun ItemData<*, *>.getChannelUUID(): String? = when (val attributeData = this.attributes) {
    is VODAttributes -> attributeData.channelId
    is LiveStreamAttributes -> attributeData.channelUuid
    else -> null
}

fun ItemData<*, *>.getParentUUID(): String? = when (val attributeData = this.attributes) {
    is EpisodeAttributes -> attributeData.showId
    is BonusFeatureAttributes -> attributeData.parentContentId
    is LiveStreamAttributes -> attributeData.parentUuid
    else -> null
}

/**
 * Branches on type and casts attributes, so EPISODE items must carry EpisodeAttributes and
 * BONUS_FEATURE items BonusFeatureAttributes, or the cast throws; live types get a fixed title.
 */
fun ItemData<*, *>.getParentTitle(): String? = when (this.type) {
    ItemType.LIVE_STREAM -> "RTTV"
    ItemType.LIVE_SHOW -> "RTTV"
    ItemType.EPISODE -> (this.attributes as EpisodeAttributes).showTitle
    ItemType.BONUS_FEATURE -> (this.attributes as BonusFeatureAttributes).parentContentTitle
    else -> null
}

fun ItemData<*, *>.getItemTitle(): String? = when (val attributeData = this.attributes) {
    is VODAttributes -> attributeData.title
    is ShowAttributes -> attributeData.title
    is LiveStreamAttributes -> attributeData.title
    is LiveShowAttributes -> attributeData.title
    else -> null
}

/**
 * Returns the canonical self link, non-null unlike the other lookups.
 */
fun ItemData<*, *>.myUrl(): String = this.canonicalLinks.self
