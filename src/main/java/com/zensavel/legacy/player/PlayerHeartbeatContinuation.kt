/*
 * Reports a playback heartbeat to the player service with the application, label, current item
 * data, position, flag and analytics provider.
 */
package com.zensavel.legacy.player

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class PlayerHeartbeatContinuation(
    private val model: PlayerViewModel,
    private val label: String,
    private val position: Int,
    private val flag: Boolean,
) {
    suspend fun CoroutineScope.invoke() {
        AppLogger.log("onPlayerHeartbeat()", "PlayerViewModel", true)

        // When the current video or its item data is null, nothing is reported.
        model.playerVideo.value?.itemData?.also { itemData ->
            model.playerService.onPlayerHeartbeat(
                model.getApplication(),
                label,
                itemData,
                position, flag, model.getAnalyticsProvider()
            )
        }
    }
}
