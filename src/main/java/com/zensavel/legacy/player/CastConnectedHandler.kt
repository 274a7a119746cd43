/*
 * Stops the local player service once a Cast session connects.
 */
package com.zensavel.legacy.player

import logging2.Logger4

internal class CastConnectedHandler(private val model: PlayerViewModel) {
	suspend operator fun invoke() {
		Logger4.log("onCastConnected()", "PlayerViewModel")
		model.playerService.stop()
	}
}
