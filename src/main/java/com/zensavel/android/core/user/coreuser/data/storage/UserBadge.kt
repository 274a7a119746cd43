/*
 * Defines Room rows that link one badge value to a user uuid.
 */
package com.zensavel.android.core.user.coreuser.data.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id left at 0, Room assigns a new key on insert, and several rows may share one userUuid.
 */
@Entity(tableName = "rt_user_badges")
data class UserBadge(
	@PrimaryKey(autoGenerate = true)
	val id: Long = 0,
	@ColumnInfo(name = "user_uuid")
	val userUuid: String,
	val value: String
)
