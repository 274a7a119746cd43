/*
 * Deletes thumbnail files whose path does not match any vodUuid stored in the database, but only
 * while no on-demand download is active. doWork lists all thumbnails from OfflineVideoFileManager,
 * derives a vodUuid from each file path and looks for it among repository.getAllVodUuids(). It
 * records the index of each file with no match and then deletes those files. enqueue takes no
 * input and always uses one fixed unique name.
 */
package com.zensavel.android.feature.ondemand.io.work.delete

import android.app.Application
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.base2.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging2.Logger2
import app.offline2.OfflineVideoFileManager
import ondemand.OnDemandManager

class ThumbnailIncompleteDeleteWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * The cast requires the app Context to be a BaseApplication; otherwise creating the worker
     * throws.
     */
    private val repository = (appContext as BaseApplication).databaseComponent
    private val scope = Dispatchers.IO

    companion object {
        private const val TAG = "ThumbnailIncompleteDeleteWorker"
        private const val UNIQUE_WORK_NAME = "deleteIncompleteDownloadThumbnail"

        fun enqueue(appContext: Context) {
            Logger2.logd("enqueueOneTimeRequest()", TAG)
            try {
                val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ThumbnailIncompleteDeleteWorker::class.java)
                    .addTag(TAG)
                    .build()

                // The name is fixed, so with REPLACE a new enqueue cancels any sweep that is still
                // pending or running and starts a fresh one.
                WorkManager.getInstance(appContext).enqueueUniqueWork(
                    UNIQUE_WORK_NAME,
                    ExistingWorkPolicy.REPLACE,
                    request
                )
            } catch (e: Exception) {
                Logger2.createLogEntry("Exception: ${e.message}", TAG).logError(e, TAG, e.message)
            }
        }
    }


    override suspend fun doWork(): Result = withContext(scope) {
        log("doWork() ")
        // Delete all thumbnails not associated with a download
        val thumbnails = OfflineVideoFileManager.INSTANCE.getAllThumbnails(applicationContext as Application)
        log("doWork() thumbnails.size: ${thumbnails.size}")
        // The stored ids are fetched once, and then each thumbnail is checked against the whole
        // list, so the cost grows with thumbnails times downloads.
        val downloadedVodIds = repository.getAllVodUuids()
        val validData = mutableListOf<String>()
        val indexes = mutableListOf<Int>()
        if (thumbnails.isNotEmpty()) {
            thumbnails.forEachIndexed { index, file ->
                Logger2.logd("doWork() thumbPathToVodUuid: ${OfflineVideoFileManager.INSTANCE.vodUuidFromThumbnailPath(file.absolutePath)}", TAG)
                // For example, with thumbnails [a, b, c] where only b's path maps to a stored id,
                // validData becomes [b's id] and indexes becomes [0, 2]; validData is only logged.
                val vodUuid = downloadedVodIds.firstOrNull { it.contentEquals(OfflineVideoFileManager.INSTANCE.vodUuidFromThumbnailPath(file.absolutePath)) }
                if (vodUuid != null) {
                    validData.add(vodUuid)
                } else {
                    indexes.add(index)
                }
            }
            log("doWork() validData: $validData")
            log("doWork() indexes: $indexes")
            // Nothing is deleted while OnDemandManager.isActive() is true. The work still reports
            // success, so it runs again only when it is enqueued again.
            if (!OnDemandManager.isActive()) {
                if (indexes.isNotEmpty()) {
                    log("doWork() OnDemandManager not active. Delete unused thumbnails")
                }
                indexes.forEach { index ->
                    val file = thumbnails[index]
                    // The result of delete is ignored; a file that could not be removed stays on
                    // disk and is found again by the next sweep.
                    file.delete()
                }
            } else {
                log("doWork() OnDemandManager is actively downloading. Ignore until inactive")
            }
        }
        // The worker returns success even when there were no thumbnails or nothing was deleted.
        return@withContext Result.success()
    }

    private fun log(message: String, includeExists: Boolean = false) = Logger2.logd(message, TAG, includeExists)

}
