/*
 * Wraps a user's account attributes in one serializable object.
 */
package com.zensavel.android.core.user.coreuser.data

import java.io.Serializable

/**
 * Both serialization forms require UserAttributes to support them too.
 */
@kotlinx.serialization.Serializable
data class UserData(
    val attributes: UserAttributes,
) : Serializable
