/*
 * Shows the player controls while buffering and passes the buffering and foreground flags to the
 * player service's playback toggle.
 */
package com.zensavel.legacy.player

import logging2.Logger4

internal class BufferingUpdateHandler(private val isBuffering: Boolean, private val model: PlayerViewModel, private val foreground: Boolean) {
	suspend operator fun invoke() {
		Logger4.log("onBufferingUpdated() isBuffering: $isBuffering", "PlayerViewModel")
		model.controlsVisibleData.postValue(isBuffering)
		model.playerService.togglePlayback(isBuffering, foreground)
	}
}
