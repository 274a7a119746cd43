/*
 * Decodes one login response that nests the ExternalAuthData tokens, the Facebook token and the
 * Facebook user, each parsed by its own serializable class.
 */
package com.zensavel.android.core.auth.facebook.api.data

import com.zensavel.android.core.auth.coreexternal.api.data.ExternalAuthData
import com.zensavel.android.core.user.coreuser.data.UserData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must appear; only user accepts a JSON null.
 */
@Serializable
data class FacebookResponse(
    val status: String,
    val user: UserData?,
    @SerialName("access_token")
    val accessToken: ExternalAuthData,
    @SerialName("facebook_access_token")
    val facebookAccessToken: FacebookAuthData,
    @SerialName("facebook_user")
    val facebookUser: FacebookUserData,
)
