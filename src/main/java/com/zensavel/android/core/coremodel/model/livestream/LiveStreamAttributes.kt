/*
 * Carries one live stream's schedule, stream source and channel identifiers, and derives its ad
 * configuration from a fixed prefix plus the caller's name.
 */
package com.zensavel.android.core.coremodel.model.livestream

import com.zensavel.android.core.coremodel.model.ads.AdConfig
import com.zensavel.android.core.coremodel.model.ads.HasAdConfig
import java.io.Serializable

data class LiveStreamAttributes(
    val title: String,
    val startsAt: String,
    val endsAt: String,
    val description: String,
    val widgetId: String,
    val isSponsorsOnly: Boolean,
    val memberTierI: Int,
    val streamKey: String?,
    val streamType: LiveStreamType?,
    val sourceUrl: String?,
    val channelUuid: String,
    val parentUuid: String
) : Serializable, HasAdConfig {
    /**
     * A null name is interpolated as the text null, giving RT-Livestream-null.
     */
    override fun fetchAdConfig(name: String?): AdConfig =
        AdConfig("RT-Livestream-$name")
}
