/*
 * Sends a Google sign-in token to the configured server: each loginGoogle2 call logs the resolved
 * server URL, builds a new GoogleAuthApi and passes the token to its googleSignIn inside
 * apiRequest2.
 */
package app.google

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import app.server.BaseServerConfigHolder
import com.zensavel.android.core.auth.coreauth.api.google.GoogleAuthApi
import logging2.Logger4

class GoogleTransceiver(
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseServerConfigHolder(serverConfig, dispatcher, ioDispatcher) {

    /**
     * Passing null as the auth repository gives an API whose client has no bearer interceptor or
     * authenticator; createApi returns null on an empty server URL, and that null becomes the
     * exception below.
     */
    protected suspend fun getApi(): GoogleAuthApi {
        val serverUrl = getServerUrl()
        return ApiRepository.createApi(GoogleAuthApi::class.java, serverUrl, null)
            ?: throw IllegalStateException("Unable to create instance of GoogleAuthApi.")
    }

    suspend fun loginGoogle2(token: String): Any = apiRequest2 {
        Logger4.log("loginGoogle() baseUrl: " + getServerUrl(), "GoogleTransceiver")
        val loginResponse = getApi()
        loginResponse.googleSignIn(token)
    }

    private companion object
}
