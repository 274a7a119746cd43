/*
 * Sends OAuth requests (forgot password, login, token revoke and refresh) to the server URL held
 * by the inherited config holder. Each request logs, builds a new OauthApi through ApiRepository
 * inside the block, then calls one endpoint. The three flow requests are wrapped by
 * apiRequestFlow2, while refresh goes through apiRequest2 as a suspend call.
 */
package oauth2

import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import app.server.BaseServerConfigHolder
import com.zensavel.android.core.auth.coreauth.api.oauth.OauthApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging2.Logger2

/**
 * Transceiver for making API calls.
 */
class OauthTransceiver(
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseServerConfigHolder(
    serverConfig = serverConfig,
    dispatcher = dispatcher,
    ioDispatcher = ioDispatcher
) {
    private companion object {}

    suspend fun getApi(): OauthApi {
        // A null from createApi becomes an IllegalStateException, so every request below can fail
        // this way before its endpoint is called.
        return ApiRepository.createApi<OauthApi>(
            serviceClass = OauthApi::class.java,
            baseUrl = getServerUrl(),
            null
        ) ?: throw IllegalStateException("Unable to create instance of OauthApi.")
    }

    fun forgotPassword2(email: String) = apiRequestFlow2 {
        Logger2.d("forgotPassword() baseUrl: ${getServerUrl()}", "OauthTransceiver")
        val api = getApi()
        api.forgotPassword(email)
    }

    fun login2(username: String, password: String) = apiRequestFlow2 {
        Logger2.d("login() baseUrl: ${getServerUrl()}", "OauthTransceiver")
        val api = getApi()
        // The client_id comes from the server label, not from the caller.
        api.login(
            username = username,
            password = password,
            client_id = getServerLabel()
        )
    }

    fun revokeAccessToken(token: String) = apiRequestFlow2 {
        Logger2.d("revokeAccessToken()", "OauthTransceiver")
        val api = getApi()
        api.revokeToken(token)
    }

    /**
     * Only delegates, so both names give the same result.
     */
    suspend fun refreshToken2(refreshToken: String) = refreshToken(refreshToken)

    suspend fun refreshToken(refreshToken: String) = apiRequest2 {
        Logger2.d("refreshTokenPlain() baseUrl: ${getServerUrl()}", "OauthTransceiver")
        val api = getApi()
        api.refreshToken(
            refreshToken = refreshToken,
            client_id = getServerLabel()
        )
    }
}
