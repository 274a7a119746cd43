/*
 * Decodes an access token and its integer expires_in value; both JSON keys must be present.
 */
package com.zensavel.android.core.auth.facebook.api.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FacebookAuthData(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("expires_in")
    val expiresIn: Int,
)
