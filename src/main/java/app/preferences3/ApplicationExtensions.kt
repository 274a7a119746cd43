package app.preferences3

import android.app.Application
import com.zensavel.android.core.corepreferences.data.PreferencesApp

/**
 * Throws IllegalStateException, not ClassCastException, when the application lacks
 * PreferencesApp.
 */
fun Application.asPreferencesApp(): PreferencesApp =
    this as? PreferencesApp
        ?: throw IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to PreferencesApp when the Application is not an instance of PreferencesApp.")
