/*
 * Holds a bonus feature's attributes and fills the VODAttributes contract, so a bonus feature can
 * be handled as generic VOD content. It also holds the parent content's title and id, which that
 * contract does not declare.
 */
package com.zensavel.android.core.coremodel.model.vod.bonusfeature

import com.google.gson.annotations.SerializedName
import com.zensavel.android.core.coremodel.model.vod.VODAttributes

import java.io.Serializable

/**
 * The three go-live times are read from snake_case JSON keys and kept as raw strings.
 */
data class BonusFeatureAttributes(
    override val title: String,
    @SerializedName("url") override val url: String,
    override val description: String,
    override val displayTitle: String,
    override val length: Int,
    @SerializedName("public_golive_at") override val publicGoLiveAt: String,
    @SerializedName("member_golive_at") override val memberGoLiveAt: String,
    @SerializedName("sponsor_golive_at") override val sponsorGoLiveAt: String,
    override val isSponsorsOnly: Boolean,
    val parentContentTitle: String,
    override val channelId: String,
    override val showId: String,
    val parentContentId: String,
    override val number: Int,
    override val downloadable: Boolean
) : VODAttributes, Serializable
