package app.extensions

import app.core.AnalyticsApp
import app.core.RemoteApp

import android.app.Application

/**
 * Application wrapper for analytics
 *
 * Returns the same object cast, not a wrapper. It throws IllegalStateException rather than
 * ClassCastException when the Application does not implement AnalyticsApp.
 *
 * @return
 *      AnalyticsApp object that wrap the application
 */
fun Application.getAnalyticsApp(): AnalyticsApp =
    this as? AnalyticsApp
        ?: throw IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to AnalyticsApp when the Application is not an instance of AnalyticsApp.")

/**
 * Application wrapper for remote configuration store
 *
 * Same rule for RemoteApp: the Application itself must implement it, and that same object is
 * returned.
 *
 * @return
 *     RemoteApp object that wrap the application
 */
fun Application.getRemoteApp(): RemoteApp =
    this as? RemoteApp
        ?: throw IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to RemoteApp when the Application is not an instance of RemoteApp.")
