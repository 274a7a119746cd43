/*
 * Handles the end of a seek by logging both positions and the ad-break state, then either stopping
 * at the model's ad check or reporting the seek to the player service.
 */
package com.zensavel.legacy.player

import com.zensavel.android.core.user.coreuser.data.extensions.isNotPremiumMember
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import logging.Logger

class PlayerSeekCompletedContinuation(
    private val fromPos: Int,
    private val videoPos: Int,
    private val model: PlayerViewModel,
    private val flag: Boolean,
) {
    suspend fun CoroutineScope.invoke() {
        with(Logger) {
            AppLogger.log("onPlayerSeekCompleted() fromPos: $fromPos | videoPos: $videoPos", "PlayerViewModel", true)
                .andLog("onPlayerSeekCompleted() adState: ${model.adBreakHandled.value}", "PlayerViewModel")
        }

        // Short-circuits: for a premium user checkAdInterruption2 is never called and
        // onSeekCompleted always gets videoPos; for other users a true result skips the report.
        if (model.downloadManager.observeCurrentUser().value.isNotPremiumMember() &&
            model.checkAdInterruption2(fromPos, videoPos)
        ) {
            return
        }

        model.playerService.onSeekCompleted(videoPos, flag)
    }
}
