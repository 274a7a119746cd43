/*
 * Wraps a single profile string, serializable both by kotlinx.serialization and by Java.
 */
package com.zensavel.android.core.user.coreuser.data.picture

import java.io.Serializable
import kotlinx.serialization.Serializable as KotlinxSerializable

@KotlinxSerializable
data class UserPicture(
    val profile: String,
) : Serializable
