package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.auth.extensions.asAuthApp
import kotlinx.coroutines.launch

/**
 * The debug settings' session tool: revokeAuthentication replaces the session's access token with
 * one the backend refuses, keeping the refresh token, so that the next request is answered 401 and
 * the token refresh (auth.TokenAuthenticator) runs.
 */
open class BaseDownloadViewModel(app: Application) : AndroidViewModel(app) {

    private val authRepository
        get() = getApplication<Application>().asAuthApp().authRepository()

    private var refreshToken: String? = null

    /** Reads the session's refresh token. */
    fun load() {
        viewModelScope.launch { refreshToken = authRepository.logout() }
    }

    fun revokeAuthentication() {
        viewModelScope.launch {
            authRepository.login(REVOKED_TOKEN, refreshToken ?: authRepository.logout())
        }
    }

    companion object {
        private const val REVOKED_TOKEN = "revoked"
    }
}
