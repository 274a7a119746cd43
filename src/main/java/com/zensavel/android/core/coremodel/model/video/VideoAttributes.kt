/*
 * Holds a video's metadata as read from JSON by Gson and kept as a Serializable object. It
 * supplies the video's ad configuration through HasAdConfig, and builds a default one from the
 * episode name when no adConfig was deserialized.
 */
package com.zensavel.android.core.coremodel.model.video

import com.google.gson.annotations.SerializedName
import com.zensavel.android.core.coremodel.model.ads.AdConfig
import com.zensavel.android.core.coremodel.model.ads.HasAdConfig
import com.zensavel.android.core.video.ad.data.AdBreakAd

import java.io.Serializable

/**
 * Only encodingPipeline and adBreakAds carry explicit JSON key names. For an episode named "Pilot"
 * with no adConfig, fetchAdConfig returns AdConfig("RT-Episode-Pilot").
 */
data class VideoAttributes (
    val uid: String?,
    val contentId: Int,
    val contentSlug: String,
    val contentUuid: String,
    val publicGoliveAt: String,
    val sponsorGoliveAt: String,
    val memberGoliveAt: String,
    val frameSizes: Int?,
    val mediaType: String,
    val bandwidth: String?,
    val embed: Boolean,
    val isSponsorsOnly: Boolean,
    val url: String,
    val adConfig: AdConfig,
    @SerializedName("encoding_pipeline") val encodingPipeline: String,
    @SerializedName("ad_breaks") val adBreakAds: List<AdBreakAd>,
) : Serializable, HasAdConfig {
    // Deserialization may leave adConfig unset, so fall back to a default one
    override fun fetchAdConfig(episodeName: String): AdConfig = adConfig ?: AdConfig("RT-Episode-$episodeName")
}
