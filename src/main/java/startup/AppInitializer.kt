package startup

import android.app.Application

/**
 * The signed-in session's start and end: app.session.SessionManager loads the user's data after a
 * sign-in (initialize) and clears it on sign-out (onAppCreated), and tells the listeners that are
 * registered between onInitStarted and onInitFinished.
 */
interface AppInitializer {
    /** Signs the user out: user-bound data is cleared and the listeners are told. */
    fun onAppCreated(app: Application)

    fun onInitStarted(listener: SessionListener)

    /** Signs the user in: user-bound data is loaded, then the listeners are told. */
    suspend fun initialize(context: Application)

    fun onInitFinished(listener: SessionListener)
}
