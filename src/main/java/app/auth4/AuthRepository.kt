package app.auth4

/**
 * The signed-in session's tokens. The suspend calls read or write storage off the caller's thread.
 */
interface AuthRepository {

    /** Forgets the session: both tokens are cleared. */
    suspend fun fetchCurrentUser()

    /** The access token, read on the caller's thread; null when signed out. */
    fun getSessionToken(): String?

    fun getAccessToken(): String? = getSessionToken()

    fun getDeviceId(): String?

    /** Starts a session from a token pair the backend returned. */
    suspend fun login(accessToken: String?, refreshToken: String?)

    /** The stored refresh token. */
    suspend fun logout(): String?

    /** The stored access token. */
    suspend fun refreshSession(): String?
}
