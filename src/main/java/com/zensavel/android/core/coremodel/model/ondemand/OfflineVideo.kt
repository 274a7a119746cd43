/*
 * Stores one video's metadata as a row of the Room table offline_videos: titles, description,
 * numbering, length, last playback position and a thumbnail path.
 */
package com.zensavel.android.core.coremodel.model.ondemand

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The vodUuid primary key is not generated, so every row needs a unique value from the caller;
 * unannotated properties (title, description, number, length) use their own names as columns.
 */
@Entity(tableName = "offline_videos")
data class OfflineVideo(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "vod_uuid")
    val vodUuid: String,
    @ColumnInfo(name = "video_uid")
    val videoUid: String,
    val title: String,
    @ColumnInfo(name = "parent_title")
    val parentTitle: String,
    @ColumnInfo(name = "display_title")
    val displayTitle: String,
    val description: String,
    val number: Int,
    @ColumnInfo(name = "season_number")
    val seasonNumber: Int = -1,
    @ColumnInfo(name = "display_date")
    val displayDate: String = "",
    val length: Int,
    @ColumnInfo(name = "last_position")
    val lastPosition: Int = 0,
    @ColumnInfo(name = "thumbnail_path")
    val thumbnailPath: String,
)
