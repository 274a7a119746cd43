/*
 * Room entity holding one role value per row; only the generated id is unique, so a user may hold
 * several roles.
 */
package com.zensavel.android.core.user.coreuser.data.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rt_user_roles")
data class UserRole(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "user_uuid")
    val userUuid: String,
    val value: String
)
