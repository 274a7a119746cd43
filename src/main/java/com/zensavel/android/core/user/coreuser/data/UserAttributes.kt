package com.zensavel.android.core.user.coreuser.data

import com.zensavel.android.core.user.coreuser.data.picture.UserPictures
import com.zensavel.android.core.user.coreuser.data.sponsor.SponsorshipDetails
import kotlinx.serialization.SerialName
import java.io.Serializable

/**
 * Describes user account attributes
 */
@kotlinx.serialization.Serializable
data class UserAttributes(
    val uuid: String,
    val username: String,
    @SerialName(value = "member_tier")
    val memberTier: String,
    @SerialName(value = "member_tier_i")
    val memberTierI: Int,
    val email: String?,
    val pictures: UserPictures,
    @SerialName(value = "sponsorship_details")
    val sponsorshipDetails: SponsorshipDetails,
    val badges: List<String>,
    val roles: List<String>,
    val preferences: UserPreferences,
    @SerialName(value = "created_at")
    val createdAt: String,
    @SerialName(value = "social_connected")
    val socialConnected: List<String>,
    val birthday: String?,
    val sex: String?,
    val location: String?,
    val about: String?,
) : Serializable
