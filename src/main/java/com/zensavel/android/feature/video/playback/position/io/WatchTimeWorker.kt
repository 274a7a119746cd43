/*
 * Saves a video's played position in the background through WorkManager. Callers use
 * enqueueSaveWatchTime, which packs the uuid, position in seconds, percentage and membership flag
 * into the worker's input Data. It then appends a one-time request to one named unique work chain.
 * When the work runs, doWork reads the input back on the IO dispatcher and passes it to
 * WatchTimeRepo.savePlayedPosition.
 */
package com.zensavel.android.feature.video.playback.position.io

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.extensions.getRemoteApp
import app.playback2.WatchTimeRepo
import app.util2.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2

class WatchTimeWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    private val scope = Dispatchers.IO

    /**
     * Lazy, so the repository and its remote lookup are only built when doWork reaches the save,
     * not on early returns.
     */
    private val repository: WatchTimeRepo by lazy {
        WatchTimeRepo(appContext, DeviceUtils.application(appContext).getRemoteApp().remoteRepository())
    }

    override suspend fun doWork(): Result {
        return withContext(scope) {
            Logger2.debug("doWork()", TAG)
            val videoUuid = inputData.getString(ARG_VIDEO_UUID)
                ?: return@withContext Result.success()

            // A value of -1 marks a missing int. A missing uuid or either value at -1 ends with
            // success rather than failure, so WorkManager does not retry the work.
            val positionSeconds = inputData.getInt(ARG_POSITION_SECONDS, -1)
            val percentage = inputData.getInt(ARG_PERCENTAGE, -1)
            val isMember = inputData.getBoolean(ARG_IS_MEMBER, true)

            if (positionSeconds == -1 || percentage == -1)
                return@withContext Result.success()

            repository.savePlayedPosition(videoUuid, positionSeconds, percentage, isMember)
            Result.success()
        }
    }

    companion object {
        private const val TAG = "WatchTimeWorker"
        private const val ARG_VIDEO_UUID = "input_video_uuid"
        private const val ARG_POSITION_SECONDS = "input_position_seconds"
        private const val ARG_PERCENTAGE = "input_percentage"
        private const val ARG_IS_MEMBER = "input_is_member"
        fun enqueueSaveWatchTime(
            appContext: Context,
            videoUuid: String,
            positionSeconds: Int,
            percentage: Int,
            isMember: Boolean
        ) {
            Logger2.debug("enqueueSaveWatchTimeRequest()", TAG)
            val input = buildInputData(videoUuid, positionSeconds, percentage, isMember)
            enqueueWork(appContext, input)
        }

        private fun enqueueWork(appContext: Context, input: Data) {
            try {
                val request = OneTimeWorkRequestBuilder<WatchTimeWorker>()
                    .addTag(TAG)
                    .setInputData(input)
                    .build()

                val workManager = WorkManager.getInstance(appContext)
                // APPEND queues each new request behind any unfinished one under the same name, so
                // saves run one after another in enqueue order instead of replacing each other.
                workManager.enqueueUniqueWork("saveWatchTimePosition", ExistingWorkPolicy.APPEND, request)
            } catch (e: Exception) {
                Logger2.error("Exception: ${e.message}", TAG).exception(e, TAG, e.message)
            }
        }

        private fun buildInputData(
            videoUuid: String,
            positionSeconds: Int,
            percentage: Int,
            isMember: Boolean
        ) = workDataOf(
            ARG_VIDEO_UUID to videoUuid,
            ARG_POSITION_SECONDS to positionSeconds,
            ARG_PERCENTAGE to percentage,
            ARG_IS_MEMBER to isMember
        )
    }
}
