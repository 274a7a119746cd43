/*
 * Carries the userColor value, encoded by kotlinx.serialization under the key user_color, and also
 * Java-serializable.
 */
package com.zensavel.android.core.user.coreuser.data

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KotlinxSerializable

@KotlinxSerializable
data class UserPreferences(
    @SerialName("user_color") val userColor: String,
) : Serializable
