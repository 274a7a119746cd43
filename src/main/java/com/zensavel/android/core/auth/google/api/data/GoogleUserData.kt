/*
 * Holds a user profile decoded from JSON, mapping snake_case keys to camelCase properties.
 */
package com.zensavel.android.core.auth.google.api.data

import kotlinx.serialization.Serializable

/**
 * Only hd and id may be absent, defaulting to empty; any other missing key fails decoding.
 */
@Serializable
data class GoogleUserData(
    val email: String,
    @kotlinx.serialization.SerialName("family_name")
    val familyName: String,
    @kotlinx.serialization.SerialName("given_name")
    val givenName: String,
    val hd: String = "",
    val id: String = "",
    val locale: String,
    val name: String,
    val picture: String,
    @kotlinx.serialization.SerialName("verified_email")
    val verifiedEmail: Boolean
)
