/*
 * Builds a new PlayerRepository from the application each time this function object is invoked.
 */
package com.zensavel.legacy.player

import android.app.Application
import app.player2.PlayerRepository

internal class PlayerRepositoryFactory(private val application: Application) : () -> PlayerRepository {
	override fun invoke(): PlayerRepository {
		return PlayerRepository(application)
	}
}
