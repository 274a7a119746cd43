/*
 * Keeps the access and refresh tokens in the private "auth" SharedPreferences file. The suspend
 * reads and writes run on the injected dispatcher, while the accessToken property reads on the
 * caller's thread.
 */
package app.auth

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger

class SharedPrefsAuthStorage(
    appContext: Context,
    private val dispatcher: CoroutineDispatcher
) : AuthStorage {

    private val prefs = appContext.getSharedPreferences(
            /* name = */ "auth",
            /* mode = */ Context.MODE_PRIVATE
    )

    init {
        Logger.d("init()", "AuthenticationStorage")
    }

    /**
     * Reads without switching to the dispatcher, so it blocks whichever thread calls it.
     */
    override val accessToken: String?
        get() = prefs.getString(accessAuthKey, null)

    override suspend fun readAccessToken() = withContext(dispatcher) {
        prefs.getString("auth_access_token", null)
    }

    override suspend fun readRefreshToken() = withContext(dispatcher) {
        prefs.getString("auth_refresh_token", null)
    }

    override suspend fun saveTokens(accessToken: String?, refreshToken: String?) {
        withContext(dispatcher) {
            // Both tokens go in one edit, so they are applied together, and a null value removes
            // that key.
            prefs.edit {
                putString(accessAuthKey, accessToken)
                putString(refreshAuthKey, refreshToken)
            }
        }
    }

    override suspend fun clearTokens() {
        withContext(dispatcher) {
            // Wipes every key in the "auth" file, not only the two token keys.
            prefs.edit { clear() }
        }
    }

    private companion object {
        const val accessAuthKey = "auth_access_token"
        const val refreshAuthKey = "auth_refresh_token"
    }
}
