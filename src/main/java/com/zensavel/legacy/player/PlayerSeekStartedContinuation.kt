/*
 * Logs the seek start and passes the stored position and flag unchanged to the model's player
 * service.
 */
package com.zensavel.legacy.player

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class PlayerSeekStartedContinuation(
    private val model: PlayerViewModel,
    private val position: Int,
    private val flag: Boolean,
) {
    suspend fun CoroutineScope.invoke() {
        AppLogger.log("onPlayerSeekStarted()", "PlayerViewModel", true)

        model.playerService.onSeekStarted(
            position, flag
        )
    }
}
