package com.zensavel.android.core.coremodel.model.vod.episode.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks

// Kotlin extension forms of the Java facade ItemDataExensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.isEpisode(): Boolean = ItemDataExensionsKt.isEpisode(this)

val ItemData<*, *>.isEpisode: Boolean
    @JvmName("isEpisodeProperty") get() = ItemDataExensionsKt.isEpisode(this)

fun ItemData<*, *>.asEpisode(): ItemData<EpisodeAttributes, EpisodeLinks> = ItemDataExensionsKt.asEpisode(this)
