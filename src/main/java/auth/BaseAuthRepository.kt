package auth

import android.content.Context
import android.provider.Settings
import app.auth.AuthStorage
import app.auth.SharedPrefsAuthStorage
import app.auth4.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base of the repositories that sign in: it keeps the session's tokens in SharedPrefsAuthStorage
 * and answers AuthRepository from them.
 */
abstract class BaseAuthRepository(
    private val appContext: Context,
    storageDispatcher: CoroutineDispatcher
) : AuthRepository {

    private val storage: AuthStorage = SharedPrefsAuthStorage(appContext, storageDispatcher)

    /** The tag subclasses log under. */
    open val tag: String
        get() = logTag()

    open fun logTag(): String = "BaseAuthRepository"

    suspend fun saveTokens(accessToken: String?, refreshToken: String?) =
        storage.saveTokens(accessToken, refreshToken)

    suspend fun clearTokens() = storage.clearTokens()

    /** The stored refresh token. */
    suspend fun getLocalToken(): String? = storage.readRefreshToken()

    /** The stored refresh token. */
    suspend fun getStoredToken(): String? = storage.readRefreshToken()

    override suspend fun fetchCurrentUser() = clearTokens()

    override fun getSessionToken(): String? = storage.accessToken

    override fun getDeviceId(): String? =
        Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

    override suspend fun login(accessToken: String?, refreshToken: String?) =
        saveTokens(accessToken, refreshToken)

    override suspend fun logout(): String? = storage.readRefreshToken()

    override suspend fun refreshSession(): String? = storage.readAccessToken()
}
