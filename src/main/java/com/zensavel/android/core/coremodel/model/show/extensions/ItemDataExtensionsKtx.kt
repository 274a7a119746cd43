package com.zensavel.android.core.coremodel.model.show.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.show.ShowLinks

// Kotlin extension forms of the Java facade ItemDataExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.asShow(): ItemData<ShowAttributes, ShowLinks> = ItemDataExtensionsKt.asShow(this)
