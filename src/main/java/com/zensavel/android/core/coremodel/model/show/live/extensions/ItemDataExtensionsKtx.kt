package com.zensavel.android.core.coremodel.model.show.live.extensions

import com.zensavel.android.core.coremodel.model.empty.EmptyLinks
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes

// Kotlin extension forms of the Java facade ItemDataExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.isLiveShow(): Boolean = ItemDataExtensionsKt.isLiveShow(this)

fun ItemData<*, *>.asLiveShow(): ItemData<LiveShowAttributes, EmptyLinks> = ItemDataExtensionsKt.asLiveShow(this)
