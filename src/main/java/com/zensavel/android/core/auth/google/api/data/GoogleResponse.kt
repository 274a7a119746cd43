/*
 * Models a response decoded by kotlinx.serialization that bundles a status, an optional user, an
 * external token object and a Google profile.
 */
package com.zensavel.android.core.auth.google.api.data

import com.zensavel.android.core.auth.coreexternal.api.data.ExternalAuthData
import com.zensavel.android.core.user.coreuser.data.UserData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only user accepts null, and every field lacks a default, so each key must appear in the input.
 */
@Serializable
data class GoogleResponse(
    val status: String,
    val user: UserData?,

    @SerialName("access_token")
    val accessToken: ExternalAuthData,

    @SerialName("google_user")
    val googleUser: GoogleUserData,
)
