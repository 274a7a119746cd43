/*
 * Records ad playback events in the background through WorkManager. A caller uses one of the
 * companion's enqueue functions, which packs the ad id, item uuid, event label, type, position and
 * fullscreen flag into input data and appends a one-time request to a single unique chain, so
 * events run one after another in enqueue order. When a request runs, doWork reads the values back
 * under the same keys, drops the event if any is missing, and passes it to the AdRepository method
 * chosen by the label.
 */
package com.zensavel.android.feature.video.ad.io

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.extensions.getAnalyticsApp as asAnalytics
import app.util2.getApplication as asApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Log
import app.preferences3.asPreferencesApp as asPreferences
import ad.repository.AdRepository

class AdWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * Dispatcher the work runs on
     **/
    private val scope = Dispatchers.IO

    /**
     * Lazily initialize the [AdRepository].
     **/
    private val cache by lazy {
        // Built on first use in doWork, which happens only after the input checks pass;
        // WorkManager creates a new worker for each run, so each run builds its own repository
        // from the app's preferences and analytics manager.
        AdRepository(
            appContext.asApp().asPreferences().preferences(),
            appContext.asApp().asAnalytics().analyticsManager()
        )
    }

    /**
     * Call the cache & extract input data from the WorkData
     */
    override suspend fun doWork(): Result = withContext(scope) {

        // withContext moves the repository calls onto the IO pool instead of the default
        // dispatcher a CoroutineWorker otherwise uses.
        Log.debug("doWork()", "AdWorker")

        // Ensure the data is not null, otherwise return
        val contentId = inputData.getString(DATA_INPUT_AD_ID) ?: return@withContext Result.success()
        // A missing value ends the run with success, not failure or retry, so a malformed request
        // is dropped without failing the requests appended after it in the unique chain.
        val itemUuid = inputData.getString(DATA_INPUT_ITEM_UUID) ?: return@withContext Result.success()
        val adLabel = inputData.getString(DATA_INPUT_AD_LABEL) ?: return@withContext Result.success()
        val type = inputData.getString(DATA_INPUT_TYPE) ?: return@withContext Result.success()
        // -1 marks an absent position and is rejected below, so an event whose real position is -1
        // is dropped too.
        val position = inputData.getLong(DATA_INPUT_POSITION, -1)
        // A request without this key counts as fullscreen.
        val isFullscreen = inputData.getBoolean(DATA_INPUT_IS_FULLSCREEN, true)

        if (position == -1L) {
            return@withContext Result.success()
        }

        // Each label maps to one repository call with the same arguments:
        // enqueueAdBreakStarted(ctx, "a1", "u1", "vod", 30000L, false) stores "ad_started" and
        // lands in adBreakStarted2(ctx, "a1", "u1", "vod", 30000, false). A label not listed
        // matches no branch and the run still reports success.
        when (adLabel) {
            PROGRESS_AD_STARTED -> {
                cache.adBreakStarted2(applicationContext, contentId, itemUuid, type, position, isFullscreen)
            }
            PROGRESS_AD_COMPLETED -> {
                cache.adBreakCompleted2(applicationContext, contentId, itemUuid, type, position, isFullscreen)
            }

            PROGRESS_AD_INDIVIDUAL_STARTED -> {
                cache.adStarted2(applicationContext, contentId, itemUuid, type, position, isFullscreen)
            }
            PROGRESS_AD_INDIVIDUAL_ENDED -> {
                cache.adCompleted2(applicationContext, contentId, itemUuid, type, position, isFullscreen)
            }
            PROGRESS_AD_CLICKED -> {
                cache.adProgress(applicationContext, contentId, itemUuid, type, position, isFullscreen)
            }
        }

        // All done
        Result.success()
    }

    /**
     * The public enqueue functions differ only in the label they store and share buildData and
     * enqueue; the labels are private, so only these functions can produce what doWork matches on.
     */
    companion object {

        // Tag added to the work requests
        const val WORKER_AD_ANALYTICS_WORKER_NAME = "AdWorker"

        // Input data keys
        const val DATA_INPUT_AD_ID = "input_ad_id"
        /**
         * buildData writes these keys and doWork reads them; renaming one side only makes doWork
         * drop every event.
         */
        const val DATA_INPUT_ITEM_UUID = "input_item_uuid"
        const val DATA_INPUT_AD_LABEL = "input_ad_label"
        const val DATA_INPUT_TYPE = "input_type"
        const val DATA_INPUT_POSITION = "input_position"
        const val DATA_INPUT_IS_FULLSCREEN = "input_is_fullscreen"

        // Ad event labels
        private const val PROGRESS_AD_STARTED = "ad_started"
        private const val PROGRESS_AD_COMPLETED = "ad_completed"
        private const val PROGRESS_AD_INDIVIDUAL_STARTED = "ad_individual_started"
        private const val PROGRESS_AD_INDIVIDUAL_ENDED = "ad_individual_ended"
        private const val PROGRESS_AD_CLICKED = "ad_clicked"

        /**
         * Enqueue a request to the AdWorker
         */
        fun enqueueAdIndividualStarted(
            appContext: Context,
            adId: String,
            itemUuid: String,
            typeName: String,
            position: Long,
            isFullscreen: Boolean
        ) {

            // Stores the individual-ad start label, routed to adStarted2.
            Log.debug("enqueueAdStartedRequest()", "AdWorker")

            // Create the input data object
            val data =
                buildData(
                    adId = adId,
                    itemUuid = itemUuid,
                    adLabel = PROGRESS_AD_INDIVIDUAL_STARTED,
                    type = typeName,
                    position = position,
                    isFullscreen = isFullscreen
                )

            // Enqueue an entity in the queue, finally
            enqueue(appContext, data)
        }

        /**
         * Enqueue a request to the AdWorker
         */
        fun enqueueAdIndividualEnded(
            appContext: Context,
            adId: String,
            itemUuid: String,
            typeName: String,
            position: Long,
            isFullscreen: Boolean
        ) {

            // Stores the individual-ad end label, routed to adCompleted2.
            Log.debug("enqueueAdCompletedRequest()", "AdWorker")

            // Create the input data object
            val data =
                buildData(
                adId = adId,
                itemUuid = itemUuid,
                adLabel = PROGRESS_AD_INDIVIDUAL_ENDED,
                type = typeName,
                position = position,
                isFullscreen = isFullscreen
            )

            // Enqueue an entity in the queue, finally
            enqueue(appContext, data)
        }

        /**
         * Enqueue a request to the AdWorker
         */
        fun enqueueAdBreakCompleted(
            appContext: Context,
            adId: String,
            itemUuid: String,
            typeName: String,
            position: Long,
            isFullscreen: Boolean
        ) {

            // Stores the break-completed label, routed to adBreakCompleted2.
            Log.debug("enqueueAdBreakCompletedRequest()", "AdWorker")

            // Create the input data object
            val data =
                buildData(
                    adId = adId,
                    itemUuid = itemUuid,
                    adLabel = PROGRESS_AD_COMPLETED,
                    type = typeName,
                    position = position,
                    isFullscreen = isFullscreen
                )

            // Enqueue an entity in the queue, finally
            enqueue(appContext, data)
        }

        /**
         * Enqueue a request to the AdWorker
         */
        fun enqueueAdBreakStarted(
            appContext: Context,
            adId: String,
            itemUuid: String,
            typeName: String,
            position: Long,
            isFullscreen: Boolean
        ) {

            // Stores the break-started label, routed to adBreakStarted2.
            Log.debug("enqueueAdBreakStartedRequest()", "AdWorker")

            // Create the input data object
            val data =
                buildData(
                    adId = adId,
                    itemUuid = itemUuid,
                    adLabel = PROGRESS_AD_STARTED,
                    type = typeName,
                    position = position,
                    isFullscreen = isFullscreen
                )

            // Enqueue an entity in the queue, finally
            enqueue(appContext, data)
        }

        /**
         * Enqueue a request to the AdWorker
         */
        fun enqueueAdClicked(
            appContext: Context,
            adId: String,
            itemUuid: String,
            typeName: String,
            position: Long,
            isFullscreen: Boolean
        ) {

            // Stores the click label, routed to adProgress.
            Log.debug("enqueueAdClickedRequest()", "AdWorker")

            // Create the input data object
            val data =
                buildData(
                    adId = adId,
                    itemUuid = itemUuid,
                    adLabel = PROGRESS_AD_CLICKED,
                    type = typeName,
                    position = position,
                    isFullscreen = isFullscreen
                )

            // Enqueue an entity in the queue, finally
            enqueue(appContext, data)
        }

        /**
         * Returns nothing to the caller, so a failed enqueue is visible only in the log.
         */
        private fun enqueue(context: Context, data: Data) {

            try {
                // The tag lets every ad request be queried or cancelled together through
                // WorkManager's tag APIs.
                val workRequest = OneTimeWorkRequestBuilder<AdWorker>()
                    .addTag(WORKER_AD_ANALYTICS_WORKER_NAME)
                    .setInputData(data)
                    .build()

                // Every request shares the unique name trackAdAnalytics with APPEND, so a new
                // request waits behind all pending ones under that name instead of replacing them
                // or running beside them.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        "trackAdAnalytics",
                        ExistingWorkPolicy.APPEND,
                        workRequest
                    )
            } catch (e: Exception) {
                // Any exception from building or enqueuing is logged and swallowed, and that event
                // is lost.
                Log.error("Exception: ${e.message}", "AdWorker").exception(e, "AdWorker", e.message)
            }
        }

        /**
         * Stores position as a Long and isFullscreen as a Boolean, so getLong and getBoolean in
         * doWork find values of the matching type.
         */
        private fun buildData(
            adId: String,
            itemUuid: String,
            adLabel: String,
            type: String,
            position: Long,
            isFullscreen: Boolean
        ): Data {
            return workDataOf(
                DATA_INPUT_AD_ID to adId,
                DATA_INPUT_ITEM_UUID to itemUuid,
                DATA_INPUT_AD_LABEL to adLabel,
                DATA_INPUT_TYPE to type,
                DATA_INPUT_POSITION to position,
                DATA_INPUT_IS_FULLSCREEN to isFullscreen
            )
        }
    }
}
