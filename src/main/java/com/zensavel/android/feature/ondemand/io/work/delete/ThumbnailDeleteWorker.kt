/*
 * Deletes the thumbnail file of one offline video in the background through WorkManager. enqueue
 * stores the vodUuid in the request's input data and schedules a one-time request under a name
 * that includes that id. WorkManager later runs doWork on the IO dispatcher, which reads the id
 * back and passes it, with the application context, to OfflineVideoFileManager.deleteThumbnail.
 * Unlike DownloadDeleteWorker, it touches no database records.
 */
package com.zensavel.android.feature.ondemand.io.work.delete

import android.app.Application
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2
import app.offline2.OfflineVideoFileManager

class ThumbnailDeleteWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * doWork moves onto this dispatcher so that the blocking file work in deleteThumbnail stays
     * off the main thread.
     */
    private val scope = Dispatchers.IO

    companion object {
        private const val TAG = "ThumbnailDeleteWorker"
        private const val INPUT_KEY = "input_vod_id"
        /**
         * This unique name differs from DownloadDeleteWorker's, so a thumbnail delete never
         * replaces a record delete. The vodUuid is appended to it, so REPLACE only replaces an
         * earlier request for the same video.
         */
        private const val UNIQUE_WORK_NAME = "deleteOfflineVideoThumbnail"

        /**
         * Any failure while building or enqueueing the request is caught and reported by two
         * separate log calls, so the caller never sees an exception.
         */
        fun enqueue(appContext: Context, vodUuid: String) {
            Logger2.logd("enqueueOneTimeRequest() vodUuid: $vodUuid", TAG)
            try {
                val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ThumbnailDeleteWorker::class.java)
                    .addTag(TAG)
                    .setInputData(buildInputData(vodUuid))
                    .build()

                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "$UNIQUE_WORK_NAME-$vodUuid",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
            } catch (e: Exception) {
                Logger2.createLogEntry("Exception: ${e.message}", TAG)
                Logger2.logError(e, TAG, e.message)
            }
        }

        /**
         * The vodUuid is stored as the only entry, under the same key that doWork reads.
         */
        private fun buildInputData(vodUuid: String): Data {
            return Data.Builder()
                .putAll(
                    mapOf(
                        INPUT_KEY to vodUuid
                    )
                )
                .build()
        }
    }

    override suspend fun doWork(): Result = withContext(scope) {
        log("doWork() ")
        // A request without the key fails at once, and WorkManager does not retry it.
        val vodUuid = inputData.getString(INPUT_KEY) ?: return@withContext Result.failure()
        // The applicationContext must be an Application for this cast to succeed.
        val result = OfflineVideoFileManager.INSTANCE.deleteThumbnail(applicationContext as Application, vodUuid)
        log("doWork() success deleting thumbnail for $vodUuid = ${!result}")
        // The worker returns success whatever deleteThumbnail returned; that value is only written
        // to the log.
        return@withContext Result.success()
    }

    private fun log(message: String, includeExists: Boolean = false) = Logger2.logd(message, TAG, includeExists)

}
