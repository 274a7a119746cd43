package startup

/**
 * Told when the user signs in or out. Implement either form.
 */
interface SessionListener {
    fun onSessionChanged(isLoggedIn: Boolean) = onSessionStateChanged(isLoggedIn)

    fun onSessionStateChanged(isLoggedIn: Boolean) = Unit
}
