package com.zensavel.legacy.player

import app.util2.toException
import logging2.Logger4

/**
 * Logs an error for position retrieval failure. Does not retry.
 * */
internal class PositionErrorHandler {
	/**
	 * Only logs; nothing is posted to the model on failure.
	 */
	suspend operator fun invoke(t: Throwable) {
		Logger4.logError(t.toException(), "PlayerViewModel", "getPlaybackPosition() message: ${t.message}")
	}
}
