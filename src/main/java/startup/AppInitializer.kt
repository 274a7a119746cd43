package startup

import android.app.Application

/**
 * The signed-in session's start and end: app.session.SessionManager loads the user's data after a
 * sign-in (logIn) and clears it on sign-out (logOut), and tells the listeners that are registered
 * between addListener and removeListener.
 */
interface AppInitializer {
    /** Signs the user out: user-bound data is cleared and the listeners are told. */
    fun logOut(app: Application)

    fun addListener(listener: SessionListener)

    /** Signs the user in: user-bound data is loaded, then the listeners are told. */
    suspend fun logIn(context: Application)

    fun removeListener(listener: SessionListener)
}
