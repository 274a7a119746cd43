/*
 * Builds a new AdRepository on each call from the application's preferences and analytics manager.
 * As a function type it can be passed wherever an AdRepository supplier is expected.
 */
package com.zensavel.legacy.player

import ad.repository.AdRepository
import android.app.Application
import app.extensions.getAnalyticsApp
import app.preferences3.asPreferencesApp

internal class PlayerRepositoryProvider(private val application: Application) : () -> AdRepository {
	override operator fun invoke(): AdRepository {
		return AdRepository(application.asPreferencesApp().preferences(), application.getAnalyticsApp().analyticsManager)
	}
}
