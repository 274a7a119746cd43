/*
 * Holds one schedule entry's attributes as parsed by Gson, and supplies SponsorAttributes with its
 * sponsor-only flag and three go-live timestamps.
 */
package com.zensavel.android.core.coremodel.model.rttv.schedule

import com.google.gson.annotations.SerializedName
import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes

/**
 * Only channelColor may be null; fields without SerializedName map by property name under Gson's
 * active naming policy.
 */
data class RTTVScheduleAttributes(
    val slug: String,
    @SerializedName("url")
    val url: String,
    val startTime: String,
    val title: String,
    val showTitle: String,
    val description: String,
    val channelColor: String?,
    override val isSponsorsOnly: Boolean,
    @SerializedName("public_golive_at")
    override val publicGoLiveAt: String,
    @SerializedName("member_golive_at")
    override val memberGoLiveAt: String,
    @SerializedName("sponsor_golive_at")
    override val sponsorGoLiveAt: String,
) : SponsorAttributes
