/*
 * Pairs two UserPicture values, encoded under keys tb and md.
 */
package com.zensavel.android.core.user.coreuser.data.picture

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KotlinxSerializable

/**
 * Java serialization works here because UserPicture is itself Serializable too.
 */
@KotlinxSerializable
data class UserPictures(
    @SerialName("tb") val tb: UserPicture,
    @SerialName("md") val md: UserPicture
) : Serializable
