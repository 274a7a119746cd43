package com.zensavel.android.core.coremodel.model.channel.extensions

import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes
import com.zensavel.android.core.coremodel.model.channel.ChannelLinks
import com.zensavel.android.core.coremodel.model.item.ItemData

// Kotlin extension forms of the Java facade ItemDataExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.asChannel(): ItemData<ChannelAttributes, ChannelLinks> = ItemDataExtensionsKt.asChannel(this)
