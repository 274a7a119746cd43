package com.zensavel.android.core.coremodel.model.video.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks

// Kotlin extension forms of the Java facades ItemDataExtensionsKt and ListExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.isVideo(): Boolean = ItemDataExtensionsKt.isVideo(this)

fun ItemData<*, *>.asVideo(): ItemData<VideoAttributes, VideoLinks> = ItemDataExtensionsKt.asVideo(this)

fun List<ItemData<VODAttributes, VODLinks>>.firstItemDataIdMatchOrNull(item: ItemData<VideoAttributes, VideoLinks>): ItemData<VODAttributes, VODLinks>? =
    ListExtensionsKt.firstItemDataIdMatchOrNull(this, item)
