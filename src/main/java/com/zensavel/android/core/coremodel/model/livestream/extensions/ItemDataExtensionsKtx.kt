package com.zensavel.android.core.coremodel.model.livestream.extensions

import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks
import com.zensavel.android.core.coremodel.model.item.ItemData

// Kotlin extension forms of the Java facade ItemDataExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.isLiveStream(): Boolean = ItemDataExtensionsKt.isLiveStream(this)

val ItemData<*, *>.isLiveStream: Boolean
    @JvmName("isLiveStreamProperty") get() = ItemDataExtensionsKt.isLiveStream(this)

fun ItemData<*, *>.asLiveStream(): ItemData<LiveStreamAttributes, LiveStreamLinks> = ItemDataExtensionsKt.asLiveStream(this)
