/*
 * Pairs a user with its connected-social values as plain strings.
 */
package com.zensavel.android.core.user.coreuser.data.storage

data class UserWithConnectedSocials(
    val user: User,
    val connectedSocials: List<String>
)
