/*
 * Supplies a fresh WatchTimeRepo on each invocation, built from the application and its remote
 * app's api.
 */
package com.zensavel.legacy.player

import android.app.Application
import app.extensions.getRemoteApp
import app.playback2.WatchTimeRepo

internal class PlayerDataSourceFactory(private val application: Application) : () -> WatchTimeRepo {
	override fun invoke(): WatchTimeRepo {
		return WatchTimeRepo(application, application.getRemoteApp().api)
	}
}
