/*
 * Holds an episode's link strings as a serializable VODLinks.
 */
package com.zensavel.android.core.coremodel.model.vod.episode

import com.zensavel.android.core.coremodel.model.vod.VODLinks
import java.io.Serializable

/**
 * Only videos overrides VODLinks; next and relatedShows are episode-specific.
 */
data class EpisodeLinks(
    val next: String,
    override val videos: String,
    val relatedShows: String
) : VODLinks, Serializable
