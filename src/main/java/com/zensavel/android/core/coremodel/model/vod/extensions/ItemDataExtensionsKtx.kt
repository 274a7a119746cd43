package com.zensavel.android.core.coremodel.model.vod.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData

// Kotlin extension forms of the Java facade ItemDataExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.isVOD(): Boolean = ItemDataExtensionsKt.isVOD(this)

fun ItemData<*, *>.videos(): String = ItemDataExtensionsKt.videos(this)
