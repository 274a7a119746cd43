package app.offline.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo

/**
 * Room access to the offline_videos table of ZensaVelDatabase. OfflineVideoDaoImpl is its
 * implementation.
 */
@Dao
interface OfflineVideoDao {
    /**
     * A row with the same vod_uuid is replaced, so downloading an item again keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideo(video: OfflineVideo)

    /**
     * Returns null when no row holds videoUid.
     */
    @Query("SELECT * FROM offline_videos WHERE video_uid = :videoUid LIMIT 1")
    suspend fun getVideoByUid(videoUid: String): OfflineVideo?

    /**
     * The vod_uuid of every stored download.
     */
    @Query("SELECT vod_uuid FROM offline_videos")
    suspend fun getAllVodUuids(): List<String>

    @Query("DELETE FROM offline_videos WHERE vod_uuid = :vodUuid")
    suspend fun deleteByVodUuid(vodUuid: String)
}
