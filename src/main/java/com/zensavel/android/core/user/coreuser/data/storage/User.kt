/*
 * Defines the Room row stored in table rt_users, keyed by a uuid the caller supplies rather than
 * one Room generates; the sponsorship columns reuse the same snake_case names as the
 * SponsorshipDetails fields.
 */
package com.zensavel.android.core.user.coreuser.data.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Properties without ColumnInfo, such as username or email, use their own names as column names.
 * memberTierI is -1 unless a value is given. Each nullable column, isTrial included, may hold SQL
 * NULL.
 */
@Entity(tableName = "rt_users")
data class User(
	@PrimaryKey(autoGenerate = false)
	val uuid: String,
	val username: String,
	val email: String?,
	val sex: String?,
	val location: String?,
	val about: String?,
	@ColumnInfo(name = "member_tier")
	val memberTier: String,
	@ColumnInfo(name = "member_tier_i")
	val memberTierI: Int = -1,
	@ColumnInfo(name = "created_at")
	val createdAt: String,
	@ColumnInfo(name = "tb_profile")
	val tbProfile: String,
	@ColumnInfo(name = "md_profile")
	val mdProfile: String,
	@ColumnInfo(name = "sponsorship_starts_at")
	val sponsorshipStartsAt: String?,
	@ColumnInfo(name = "sponsorship_ends_at")
	val sponsorshipEndsAt: String?,
	@ColumnInfo(name = "sponsorship_type")
	val sponsorshipType: String?,
	@ColumnInfo(name = "double_gold_ends_at")
	val doubleGoldEndsAt: String?,
	@ColumnInfo(name = "is_trial")
	val isTrial: Boolean?,
	@ColumnInfo(name = "user_color")
	val userColor: String
)
