/*
 * Resets ad state after a seek past an ad break: it posts the idle ad state and clears the
 * seeked-beyond marker, so the next break can be handled.
 */
package com.zensavel.legacy.player

import ads.state.AdState
import logging2.Logger4
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class AdInterruptSeekHandler(private val seekedTo: Int, private val fromPosition: Int, private val model: PlayerViewModel) {
	suspend operator fun invoke() {
		// The seconds conversion is used only for readable logging.
		Logger4.log("onAdInterruptSeekCompleted() seekedTo: ${seekedTo.toDuration(DurationUnit.SECONDS)} | fromPosition: ${fromPosition.toDuration(DurationUnit.SECONDS)}", "PlayerViewModel", true)
		model.adBreakHandledData.postValue(AdState.Idle.instance)
		model.seekedBeyondAdData.postValue(null)
	}
}
