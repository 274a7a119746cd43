/*
 * Records a finished offline video download in the local database through a WorkManager job. The
 * companion turns an episode or bonus feature item into key/value input `Data` and enqueues it
 * under one unique work name, so saves run one after another. `doWork` branches on the stored
 * video type. The episode and bonus feature branch reads every field back, looks up the saved
 * playback position, builds an `OfflineVideo`, inserts it and then notifies `OnDemandCache`; the
 * live show branch writes nothing.
 */
package com.zensavel.android.feature.ondemand.io.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.base2.BaseApplication
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes
import com.zensavel.android.core.coremodel.model.sponsor.extensions.getAvailableDisplayDate
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import app.util2.getApplication
import app.util2.toException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import logging.Logger2
import ondemand.OnDemandCache
import app.playback2.WatchTimeRepo
import app.extensions.getRemoteApp

class OfflineDownloadWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * The application context must be a `BaseApplication`, otherwise this cast throws while the
     * worker is being constructed.
     */
    private val offlineVideoDao = (appContext as BaseApplication).databaseComponent
    /**
     * Built lazily, so the repository is only created when `getPosition` runs, which happens only
     * on the episode and bonus feature branch.
     */
    private val watchTimeRepo by lazy {
        WatchTimeRepo(appContext, appContext.getApplication().getRemoteApp().apiEndpoints())
    }
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Bonus features and episodes share one branch. Bonus feature data has no season number, so
     * that branch reads 0 for it. A missing or unknown type returns failure, which WorkManager
     * does not retry.
     */
    override suspend fun doWork() = when (inputData.getString(INPUT_VIDEO_TYPE)) {
        VIDEO_TYPE_LIVE_SHOW -> onLiveShowDownloaded()
        VIDEO_TYPE_BONUS_FEATURE, VIDEO_TYPE_EPISODE -> onEpisodeDownloaded()
        else -> Result.failure()
    }

    /**
     * Returns the last position the flow emitted, or -1 if nothing was emitted or the flow failed.
     * Upstream errors are caught and logged rather than thrown, but `catch` does not cover an
     * exception thrown inside the `collect` block.
     */
    private suspend fun getPosition(vodId: String): Int {
        log("getPosition() vodId: $vodId")
        // -1 means no saved playback position
        var resumedPosition = -1
        watchTimeRepo.getPlayedPosition(vodId)
            .catch { e ->
                Logger2.logException(e.toException(), TAG, e.message)
            }
            .onCompletion {

            }
            .catch { e ->
                Logger2.logException(e.toException(), TAG, "getPosition() message: ${e.message}")
            }
            .collect {
                // Each emission overwrites the previous value, and only the first entry of `data`
                // is used. For example, null `data` or an empty list gives -1, and a first entry
                // with position 5000 gives 5000.
                resumedPosition = it.data?.getOrNull(0)?.position ?: -1
            }
        return resumedPosition
    }

    /**
     * Reports success without touching the database or the cache.
     */
    private suspend fun onLiveShowDownloaded(): Result {
        log("onLiveShowDownloaded()")
        return withContext(dispatcher) {
            Result.success()
        }
    }

    /**
     * Any missing string input ends the work with failure before the position lookup or any write
     * takes place.
     */
    private suspend fun onEpisodeDownloaded(): Result {
        return withContext(dispatcher) {
            log("onEpisodeDownloaded()")
            val vodId = inputData.getString(INPUT_VOD_ID) ?: return@withContext Result.failure()
            val videoId = inputData.getString(INPUT_VIDEO_ID) ?: return@withContext Result.failure()
            val vodTitle =
                inputData.getString(INPUT_VOD_TITLE) ?: return@withContext Result.failure()
            val parentTitle =
                inputData.getString(INPUT_PARENT_TITLE) ?: return@withContext Result.failure()
            val displayTitle =
                inputData.getString(INPUT_DISPLAY_TITLE) ?: return@withContext Result.failure()
            val description =
                inputData.getString(INPUT_DESCRIPTION) ?: return@withContext Result.failure()
            // Integer inputs fall back to 0 when absent instead of failing, so a bonus feature
            // always gets season 0.
            val number = inputData.getInt(INPUT_NUMBER, 0)
            val seasonNumber = inputData.getInt(INPUT_SEASON_NUMBER, 0)
            val date = inputData.getString(INPUT_DATE) ?: return@withContext Result.failure()
            val videoLength = inputData.getInt(INPUT_VIDEO_LENGTH, 0)
            val thumbnailPath =
                inputData.getString(INPUT_THUMBNAIL_PATH) ?: return@withContext Result.failure()
            // The playback lookup runs here on the IO dispatcher, before the record is built, so
            // the stored record starts from the resume point saved at download time.
            val resumedPosition = getPosition(vodId)
            val offlineVideo = OfflineVideo(
                vodId,
                videoId,
                vodTitle,
                parentTitle,
                displayTitle,
                description,
                number,
                seasonNumber,
                date,
                videoLength,
                resumedPosition,
                thumbnailPath
            )
            log("onEpisodeDownloaded() offlineVideo: $offlineVideo")
            // The cache is only notified after `insertVideo` returns. If the insert throws, the
            // cache is left unchanged and the exception ends the work as failed.
            offlineVideoDao.insertVideo(offlineVideo)
            OnDemandCache.onOfflineVideoInserted(offlineVideo)
            Result.success()
        }
    }

    private fun log(message: String, isWarning: Boolean = false) {
        Logger2.log(message, TAG, isWarning)
    }

    companion object {
        private const val TAG = "OfflineDownloadWorker"

        private const val INPUT_VIDEO_TYPE = "input_video_type"
        private const val INPUT_VOD_ID = "input_vod_id"
        private const val INPUT_VIDEO_ID = "input_video_id"
        private const val INPUT_VOD_TITLE = "input_vod_title"
        private const val INPUT_PARENT_TITLE = "input_parent_title"
        private const val INPUT_DISPLAY_TITLE = "input_display_title"
        private const val INPUT_DESCRIPTION = "input_description"
        private const val INPUT_NUMBER = "input_number"
        private const val INPUT_SEASON_NUMBER = "input_season_number"
        private const val INPUT_DATE = "input_date"
        private const val INPUT_VIDEO_LENGTH = "input_video_length"
        private const val INPUT_THUMBNAIL_PATH = "input_thumbnail_path"

        private const val VIDEO_TYPE_LIVE_SHOW = "video_type_live_show"
        private const val VIDEO_TYPE_EPISODE = "video_type_episode"
        private const val VIDEO_TYPE_BONUS_FEATURE = "video_type_bonus_feature"

        /**
         * The attribute casts run outside `enqueueWork`'s try block. A ClassCastException from
         * attributes that are not `BonusFeatureAttributes`/`SponsorAttributes` therefore reaches
         * the caller, and nothing is enqueued.
         */
        fun enqueueOneTimeBonusFeatureRequest(
            appContext: Context,
            bonusFeatureItem: ItemData<*, *>,
            videoId: String,
            thumbnailPath: String
        ) {
            Logger2.log("enqueueOneTimeBonusFeatureRequest()", TAG)
            val data = createBonusFeatureData(
                vodId = bonusFeatureItem.uuid,
                videoId = videoId,
                vodTitle = (bonusFeatureItem.attributes as BonusFeatureAttributes).title,
                parentTitle = (bonusFeatureItem.attributes as BonusFeatureAttributes).parentContentTitle,
                displayTitle = (bonusFeatureItem.attributes as BonusFeatureAttributes).displayTitle,
                description = (bonusFeatureItem.attributes as BonusFeatureAttributes).description,
                number = (bonusFeatureItem.attributes as BonusFeatureAttributes).number,
                date = (bonusFeatureItem.attributes as SponsorAttributes).getAvailableDisplayDate(),
                length = (bonusFeatureItem.attributes as BonusFeatureAttributes).length,
                thumbnailPath = thumbnailPath
            )
            enqueueWork(appContext, data)
        }

        /**
         * Same flow as the bonus feature request, but it also passes `seasonNumber` and takes the
         * parent title from `showTitle`. The casts to `EpisodeAttributes`/`SponsorAttributes` can
         * likewise throw to the caller.
         */
        fun enqueueOneTimeEpisodeRequest(
            appContext: Context,
            episodeItem: ItemData<*, *>,
            videoId: String,
            thumbnailPath: String
        ) {
            Logger2.log("enqueueOneTimeEpisodeRequest()", TAG)
            val data = createEpisodeData(
                vodId = episodeItem.uuid,
                videoId = videoId,
                vodTitle = (episodeItem.attributes as EpisodeAttributes).title,
                parentTitle = (episodeItem.attributes as EpisodeAttributes).showTitle,
                displayTitle = (episodeItem.attributes as EpisodeAttributes).displayTitle,
                description = (episodeItem.attributes as EpisodeAttributes).description,
                number = (episodeItem.attributes as EpisodeAttributes).number,
                seasonNumber = (episodeItem.attributes as EpisodeAttributes).seasonNumber,
                date = (episodeItem.attributes as SponsorAttributes).getAvailableDisplayDate(),
                length = (episodeItem.attributes as EpisodeAttributes).length,
                thumbnailPath = thumbnailPath
            )
            enqueueWork(appContext, data)
        }

        /**
         * Every request shares the unique name "saveOfflineVideo" with APPEND, so each new save is
         * chained after the pending ones and runs in enqueue order. Under APPEND, a failed or
         * cancelled earlier request also fails or cancels the requests appended after it.
         */
        private fun enqueueWork(context: Context, data: Data) {
            try {
                val request = OneTimeWorkRequestBuilder<OfflineDownloadWorker>()
                    .addTag(TAG)
                    .setInputData(data)
                    .build()
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "saveOfflineVideo",
                    ExistingWorkPolicy.APPEND,
                    request
                )
            } catch (e: Exception) {
                // Enqueue errors are logged and swallowed, so callers get no signal that the save
                // was never scheduled.
                Logger2.logError("Exception: ${e.message}", TAG)
                    .logException(e, TAG, e.message)
            }
        }

        /**
         * Omits `INPUT_SEASON_NUMBER`, so the worker's `getInt` default of 0 applies for bonus
         * features.
         */
        private fun createBonusFeatureData(
            vodId: String,
            videoId: String,
            vodTitle: String,
            parentTitle: String,
            displayTitle: String,
            description: String,
            number: Int,
            date: String,
            length: Int,
            thumbnailPath: String
        ): Data = workDataOf(
            INPUT_VIDEO_TYPE to VIDEO_TYPE_BONUS_FEATURE,
            INPUT_VOD_ID to vodId,
            INPUT_VIDEO_ID to videoId,
            INPUT_VOD_TITLE to vodTitle,
            INPUT_PARENT_TITLE to parentTitle,
            INPUT_DISPLAY_TITLE to displayTitle,
            INPUT_DESCRIPTION to description,
            INPUT_NUMBER to number,
            INPUT_DATE to date,
            INPUT_VIDEO_LENGTH to length,
            INPUT_THUMBNAIL_PATH to thumbnailPath
        )

        /**
         * Keys here must match the ones `onEpisodeDownloaded` reads. A string key left out makes
         * the worker fail, while an integer key left out silently becomes 0.
         */
        private fun createEpisodeData(
            vodId: String,
            videoId: String,
            vodTitle: String,
            parentTitle: String,
            displayTitle: String,
            description: String,
            number: Int,
            seasonNumber: Int,
            date: String,
            length: Int,
            thumbnailPath: String
        ): Data = workDataOf(
            INPUT_VIDEO_TYPE to VIDEO_TYPE_EPISODE,
            INPUT_VOD_ID to vodId,
            INPUT_VIDEO_ID to videoId,
            INPUT_VOD_TITLE to vodTitle,
            INPUT_PARENT_TITLE to parentTitle,
            INPUT_DISPLAY_TITLE to displayTitle,
            INPUT_DESCRIPTION to description,
            INPUT_NUMBER to number,
            INPUT_SEASON_NUMBER to seasonNumber,
            INPUT_DATE to date,
            INPUT_VIDEO_LENGTH to length,
            INPUT_THUMBNAIL_PATH to thumbnailPath
        )
    }
}
