/*
 * Maps an item to FeaturedData by switching on the runtime type of its attributes. VOD, show, live
 * show and live stream attributes each fill different fields, and any other type yields null. The
 * item's included image data, live state and uuid are passed into every result.
 */
package com.zensavel.legacy.models

import app.ui2.isAvailable
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.extensions.isLive
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes

fun ItemData<*, *>.getFeaturedData(): FeaturedData? {
    // Reading attributes into a local val lets each branch smart-cast it to the matched type.
    return when (val attributes = attributes) {
        is VODAttributes -> {
            // Episodes use their show title and bonus features their parent content title; other
            // VOD kinds get no small title.
            val smallTitle = when (attributes) {
                is EpisodeAttributes -> attributes.showTitle
                is BonusFeatureAttributes -> attributes.parentContentTitle
                else -> null
            }
            FeaturedData(
                attributes.displayTitle,
                smallTitle,
                null,
                attributes.description,
                included,
                attributes.isAvailable(),
                isLive,
                attributes.downloadable,
                uuid
            )
        }
        is ShowAttributes -> {
            // The suffix depends on the count: 1 gives "1 Season", while 3 gives "3 Seasons" and 0
            // gives "0 Seasons".
            val subtitle =
                "${attributes.seasonCount} Season${if (attributes.seasonCount != 1) "s" else ""}"
            // Availability is the inverse of isSponsorsOnly, and shows are never marked
            // downloadable.
            FeaturedData(
                null,
                null,
                subtitle,
                attributes.summary,
                included,
                !attributes.isSponsorsOnly,
                isLive,
                false,
                uuid
            )
        }
        is LiveShowAttributes -> {
            // Live shows are always marked available and not downloadable, with their caption used
            // as the description.
            FeaturedData(
                attributes.title,
                null,
                null,
                attributes.getLiveShowCaption(),
                included,
                true,
                isLive,
                false,
                uuid
            )
        }
        is LiveStreamAttributes -> {
            FeaturedData(
                attributes.title,
                null,
                null,
                attributes.description,
                included,
                !attributes.isSponsorsOnly,
                isLive,
                false,
                uuid
            )
        }
        else -> null
    }
}
