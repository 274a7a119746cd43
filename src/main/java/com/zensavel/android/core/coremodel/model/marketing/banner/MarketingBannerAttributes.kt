/*
 * Holds a marketing banner's text, call to action, link and timing; Gson maps goLiveAt to the JSON
 * key golive_at.
 */
package com.zensavel.android.core.coremodel.model.marketing.banner

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MarketingBannerAttributes(
    val text: String,
    val cta: String,
    val link: String,
    @field:SerializedName("golive_at")
    val goLiveAt: String,
    val expiresAt: String,
    val displayType: String
) : Serializable
