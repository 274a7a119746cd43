package app.session

import android.app.Application
import logging.AppLogger
import startup.AppInitializer

/**
 * What an activity does when the user has signed out (BaseActivity.setBusy / onSignedOut): the
 * session ends through the app's AppInitializer, which clears the user's data and tells the session
 * listeners. The activities call it under three names.
 */
class SoundboardPlayer {

    fun signOut(application: Application, sessionManager: AppInitializer) {
        AppLogger.log("signOut()", TAG, true)
        sessionManager.logOut(application)
    }

    fun handleSignOut(application: Application, sessionManager: AppInitializer) =
        signOut(application, sessionManager)

    fun onSignedOut(application: Application, sessionManager: AppInitializer) =
        signOut(application, sessionManager)

    private companion object {
        const val TAG = "SignOutHelper"
    }
}
