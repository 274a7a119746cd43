/*
 * Logs the completion event and passes the stored position and flag unchanged to the model's
 * player service once invoked in a coroutine scope.
 */
package com.zensavel.legacy.player

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class PlayerCompletedContinuation(
    private val model: PlayerViewModel,
    private val position: Int,
    private val flag: Boolean,
) {
    suspend fun CoroutineScope.invoke() {
        AppLogger.log("onPlayerCompleted()", "PlayerViewModel", true)

        model.playerService.onPlayCompleted(
            position, flag
        )
    }
}
