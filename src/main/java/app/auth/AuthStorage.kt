package app.auth

/**
 * Where the session's tokens are kept. SharedPrefsAuthStorage keeps them in a private
 * SharedPreferences file.
 */
interface AuthStorage {
    val accessToken: String?

    suspend fun readAccessToken(): String?

    suspend fun readRefreshToken(): String?

    suspend fun saveTokens(accessToken: String?, refreshToken: String?)

    suspend fun clearTokens()
}
