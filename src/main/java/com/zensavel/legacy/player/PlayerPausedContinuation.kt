/*
 * Handles a pause event by logging it, updating two pieces of model state and then reporting the
 * position and flag to the player service.
 */
package com.zensavel.legacy.player

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class PlayerPausedContinuation(
    private val model: PlayerViewModel,
    private val position: Int,
    private val flag: Boolean,
) {
    suspend fun CoroutineScope.invoke() {
        AppLogger.log("onPlayerPaused()", "PlayerViewModel", true)

        model.apply {
            // postValue delivers the value later on the main thread, so an immediate read may
            // still see the old value.
            playbackFlagData.postValue(true)
            pauseAttemptData.postValue(false)

            // The labels select this class's fields rather than any same-named model member inside
            // apply.
            playerService.onPlayPaused(
                this@PlayerPausedContinuation.position, this@PlayerPausedContinuation.flag
            )
        }
    }
}
