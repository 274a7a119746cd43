/*
 * Holds sponsorship fields decoded from JSON by kotlinx.serialization, with each snake_case key
 * mapped to its Kotlin property by SerialName.
 */
package com.zensavel.android.core.user.coreuser.data.sponsor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable for Java serialization; isTrial falls back to false when
 * its key is absent from the input.
 */
@Serializable
data class SponsorshipDetails(
	@SerialName("sponsorship_starts_at")
	val sponsorshipStartsAt: String?,
	@SerialName("sponsorship_ends_at")
	val sponsorshipEndsAt: String?,
	@SerialName("sponsorship_type")
	val sponsorshipType: String?,
	@SerialName("double_gold_ends_at")
	val doubleGoldEndsAt: String?,
	@SerialName("is_trial")
	val isTrial: Boolean? = false
): java.io.Serializable
