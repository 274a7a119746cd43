package com.zensavel.android.core.coremodel.model.season.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.season.SeasonAttributes
import com.zensavel.android.core.coremodel.model.season.SeasonLinks

// Kotlin extension forms of the Java facade ItemDataExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.isSeason(): Boolean = ItemDataExtensionsKt.isSeason(this)

val ItemData<SeasonAttributes, SeasonLinks>.episodes: String?
    get() = ItemDataExtensionsKt.episodes(this)
