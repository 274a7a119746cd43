/*
 * Pairs a user with its badge values, kept as plain strings.
 */
package com.zensavel.android.core.user.coreuser.data.storage

data class UserWithBadges(
    val user: User,
    val badges: List<String>
)
