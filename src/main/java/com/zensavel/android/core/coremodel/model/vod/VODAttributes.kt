/*
 * Attributes of a video-on-demand item: its channel and show ids, description, titles, length,
 * number, URL and download flag, plus the SponsorAttributes gating.
 */
package com.zensavel.android.core.coremodel.model.vod

import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes

interface VODAttributes : SponsorAttributes {
    val channelId: String

    val description: String

    val displayTitle: String

    val downloadable: Boolean

    val length: Int

    /**
     * The four overrides restate SponsorAttributes' members with the same nullable types.
     */
    override val memberGoLiveAt: String?

    val number: Int

    override val publicGoLiveAt: String?

    val showId: String

    override val sponsorGoLiveAt: String?

    val title: String

    val url: String

    override val isSponsorsOnly: Boolean?
}
