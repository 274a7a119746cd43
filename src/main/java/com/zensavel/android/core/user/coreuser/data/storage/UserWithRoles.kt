/*
 * Pairs a user with its role values, kept as plain strings.
 */
package com.zensavel.android.core.user.coreuser.data.storage

data class UserWithRoles(
    val user: User,
    val roles: List<String>
)
