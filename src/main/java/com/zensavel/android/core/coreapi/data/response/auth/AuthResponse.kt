/*
 * Decodes an auth reply's snake_case token keys; both fields lack defaults, so each key is
 * required to decode.
 */
package com.zensavel.android.core.coreapi.data.response.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String
)
