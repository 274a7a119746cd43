/*
 * Room entity: each row ties one connected-social value to a user's uuid, and a user may have many
 * rows.
 */
package com.zensavel.android.core.user.coreuser.data.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rt_user_connected_socials")
data class UserConnectedSocial(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "user_uuid")
    val userUuid: String,
    val value: String
)
