/*
 * Holds a user profile decoded by kotlinx.serialization.
 */
package com.zensavel.android.core.auth.facebook.api.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing gender, verified or timezone decode as empty, false and -1, while the other fields are
 * required.
 */
@Serializable
data class FacebookUserData(
    val id: String,
    val name: String,
    val email: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("first_name")
    val firstName: String,
    val gender: String = "",
    val verified: Boolean = false,
    val timezone: Int = -1,
)
