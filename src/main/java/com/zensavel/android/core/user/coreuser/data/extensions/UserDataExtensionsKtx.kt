/*
 * Each member only forwards to the Java facades, so the membership tiers and analytics tier are
 * decided there. Receivers typed UserData? accept a null user and pass it on, while those typed
 * UserData need one. Some names exist both as function and property, or as extension and plain
 * function. These would compile to the same static JVM signature, so the @JvmName annotations give
 * each extra form its own JVM name.
 */
package com.zensavel.android.core.user.coreuser.data.extensions

import com.zensavel.android.core.user.coreuser.data.UserData

// Kotlin forms of the Java facades UserDataExtensionsKt and IntExtensionsKt beside this file, for
// their Kotlin callers: extension functions, extension properties and plain functions.
fun UserData?.isPremiumMember(): Boolean = UserDataExtensionsKt.isPremiumMember(this)

val UserData?.isPremiumMember: Boolean
    @JvmName("isPremiumMemberProperty") get() = UserDataExtensionsKt.isPremiumMember(this)

/**
 * Without this name it would clash with the extension above, which also compiles to a static
 * method taking UserData; Kotlin callers still write isPremiumMember(user).
 */
@JvmName("isPremiumMemberOf")
fun isPremiumMember(user: UserData?): Boolean = UserDataExtensionsKt.isPremiumMember(user)

fun UserData?.isNotPremiumMember(): Boolean = UserDataExtensionsKt.isNotPremiumMember(this)

fun UserData.isAnonymous(): Boolean = UserDataExtensionsKt.isAnonymous(this)

val UserData.isAnonymous: Boolean
    @JvmName("isAnonymousProperty") get() = UserDataExtensionsKt.isAnonymous(this)

fun UserData.isFreeMember(): Boolean = UserDataExtensionsKt.isFreeMember(this)

val UserData.isFreeMember: Boolean
    @JvmName("isFreeMemberProperty") get() = UserDataExtensionsKt.isFreeMember(this)

fun UserData.isAtLeastFreeMember(): Boolean = UserDataExtensionsKt.isAtLeastFreeMember(this)

val UserData.isAtLeastFreeMember: Boolean
    @JvmName("isAtLeastFreeMemberProperty") get() = UserDataExtensionsKt.isAtLeastFreeMember(this)

fun UserData?.hasUuid(): Boolean = UserDataExtensionsKt.hasUuid(this)

fun getUuid(user: UserData?): String? = UserDataExtensionsKt.getUuid(user)

val UserData?.username: String?
    get() = UserDataExtensionsKt.getUsername(this)

fun UserData?.getAnalyticsTier(): String = UserDataExtensionsKt.getAnalyticsTier(this)

@JvmName("getAnalyticsTierOf")
fun getAnalyticsTier(user: UserData?): String = UserDataExtensionsKt.getAnalyticsTier(user)

fun Int.isAnonymous(): Boolean = IntExtensionsKt.isAnonymous(this)

fun Int.isFreeMember(): Boolean = IntExtensionsKt.isFreeMember(this)

fun Int.isPremiumMember(): Boolean = IntExtensionsKt.isPremiumMember(this)
