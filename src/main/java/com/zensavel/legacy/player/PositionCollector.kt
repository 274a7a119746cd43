/*
 * Turns each position result into a posted resume time.
 */
package com.zensavel.legacy.player

import app.playback.PlaybackPosition
import kotlinx.coroutines.flow.FlowCollector
import logging2.Logger4
import resource.Resource

/**
 * Used by the [PlaybackPositionLoader] to collect the retrieved playback positions and post the first one.
 * */
internal class PositionCollector(private val model: PlayerViewModel) : FlowCollector<Resource<List<PlaybackPosition>>> {
	override suspend fun emit(value: Resource<List<PlaybackPosition>>) {
		if (value.isSuccess) {
			// A null data field or an empty list posts -1. For example, a successful empty result
			// posts -1 and not a real position.
			val position: Int = value.data?.firstOrNull()?.position ?: -1
			Logger4.log("getPlaybackPosition() Successful w/ position: $position", "PlayerViewModel")
			Logger4.log("getPlaybackPosition() w/ position: $position", "PlayerViewModel")
			model.lastPlaybackTimeData.postValue(position)
		} else if (value.error != null) {
			Logger4.log("getPlaybackPosition() Failure w/ error: ${value.error}", "PlayerViewModel")
		}
	}
}
