/*
 * Models one episode's attributes as an immutable data class that implements VODAttributes and
 * supports Java serialization; Gson's SerializedName maps the three go-live fields to snake_case
 * JSON keys.
 */
package com.zensavel.android.core.coremodel.model.vod.episode

import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null; showTitle, seasonId and seasonNumber are the only ones not
 * overriding VODAttributes, and go-live times stay raw strings.
 */
data class EpisodeAttributes(
    override val title: String,
    @SerializedName("url")
    override val url: String,
    override val description: String,
    override val displayTitle: String,
    override val showId: String,
    val showTitle: String,
    override val length: Int,
    @SerializedName("public_golive_at")
    override val publicGoLiveAt: String,
    @SerializedName("member_golive_at")
    override val memberGoLiveAt: String,
    @SerializedName("sponsor_golive_at")
    override val sponsorGoLiveAt: String,
    override val isSponsorsOnly: Boolean,
    val seasonId: String,
    val seasonNumber: Int,
    override val number: Int,
    override val channelId: String,
    override val downloadable: Boolean
) : VODAttributes, Serializable {
}
