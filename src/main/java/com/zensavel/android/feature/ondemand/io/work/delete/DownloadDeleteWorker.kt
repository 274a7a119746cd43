/*
 * Removes a downloaded video's database record in the background through WorkManager. A caller
 * passes a vodUuid to enqueue, which packs it into the request's input data through
 * buildInputData. WorkManager later runs doWork on the IO dispatcher, which reads the id back and
 * hands it to repository.deleteByVodUuid.
 */
package com.zensavel.android.feature.ondemand.io.work.delete

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.base2.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2

class DownloadDeleteWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * The repository comes from the application's databaseComponent, so the app Context must be a
     * BaseApplication; any other Application class makes this cast throw when WorkManager builds
     * the worker.
     */
    private val repository = (appContext as BaseApplication).databaseComponent
    private val scope = Dispatchers.IO

    companion object {
        private const val TAG = "DownloadDeleteWorker"
        private const val INPUT_KEY = "input_vod_id"
        private const val UNIQUE_WORK_NAME = "deleteOfflineVideo"

        /**
         * Any exception while building or enqueueing the request is caught and logged here, so the
         * caller gets no exception and no sign that nothing was scheduled.
         */
        fun enqueue(appContext: Context, vodUuid: String) {
            Logger2.logd("enqueueOneTimeRequest() vodUuid: $vodUuid", TAG)
            try {
                val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(DownloadDeleteWorker::class.java)
                    .addTag(TAG)
                    .setInputData(buildInputData(vodUuid))
                    .build()

                // Each vodUuid gets its own unique name with REPLACE, so only a repeated delete of
                // the same vodUuid replaces a pending one.
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    "$UNIQUE_WORK_NAME-$vodUuid",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
            } catch (e: Exception) {
                Logger2.createLogEntry("Exception: ${e.message}", TAG).logError(e, TAG, e.message)
            }
        }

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
        // enqueue always sets this key; a request without it ends as a failure, which WorkManager
        // does not retry.
        val ownedVodId = inputData.getString(INPUT_KEY) ?: return@withContext Result.failure()
        repository.deleteByVodUuid(ownedVodId)
        log("doWork() success deleting $ownedVodId")
        // Success is reached only after deleteByVodUuid has returned.
        return@withContext Result.success()
    }

    private fun log(message: String, includeExists: Boolean = false) = Logger2.logd(message, TAG, includeExists)

}
