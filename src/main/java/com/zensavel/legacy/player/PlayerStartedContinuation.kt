/*
 * Reports playback starting, choosing between a fresh start and a resume by the model's playback
 * flag, and reports nothing when no current item data exists.
 */
package com.zensavel.legacy.player

import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class PlayerStartedContinuation(
    private val position: Int,
    private val savedModel: PlayerViewModel,
    private val flag: Boolean,
    private val secondFlag: Boolean,
) {
    suspend fun CoroutineScope.invoke() {
        AppLogger.log("onPlayerStarted() w/ position: $position", "PlayerViewModel", true)

        val wasPlaybackFlagSet: Boolean? = savedModel.playbackFlag.value
        // Only an explicit true counts as resumed, so a null or false flag leads to onPlayStarted.
        val resumed = wasPlaybackFlagSet == true

        savedModel.playerVideo.value?.itemData?.also {
            if (resumed.not()) {
                savedModel.playerService.onPlayStarted(
                    position, flag, secondFlag
                )
            } else {
                savedModel.playerService.onPlayResumed(
                    position, flag
                )
                // Cleared after a resume, so a later start event reads false and is reported as a
                // fresh start unless the flag is set to true again.
                savedModel.playbackFlagData.postValue(false)
            }
        }
    }
}
