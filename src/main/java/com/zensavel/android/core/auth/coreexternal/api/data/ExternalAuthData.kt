/*
 * Decodes the access token, refresh token and integer user id from snake_case JSON keys; all three
 * are required.
 */
package com.zensavel.android.core.auth.coreexternal.api.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExternalAuthData(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("user_id")
    val userId: Int,
)
