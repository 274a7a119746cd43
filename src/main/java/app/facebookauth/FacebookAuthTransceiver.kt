/*
 * Sends a Facebook sign-in request: loginFacebook2 builds a FacebookAuthApi for serverUrl and
 * calls fbSignIn inside apiRequestFlow.
 */
package app.facebookauth

import com.zensavel.android.core.auth.coreauth.api.facebook.FacebookAuthApi
import app.network.endpoints.ApiEndpoints
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.Logger
import app.network4.ApiRepository
import app.server.BaseServerConfigHolder

class FacebookAuthTransceiver (
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    BaseServerConfigHolder(
        serverConfig = serverConfig,
        dispatcher = dispatcher,
        ioDispatcher = ioDispatcher
    )
{
    /**
     * Turns a null from ApiRepository into an IllegalStateException, so callers get either a
     * usable FacebookAuthApi or a failure.
     */
    protected suspend fun createApi(): FacebookAuthApi {
        return ApiRepository.createApi(FacebookAuthApi::class.java, serverUrl, null)
            ?: throw IllegalStateException("Unable to create instance of FacebookAuthApi.")
    }
    /**
     * Builds the API afresh on each call, using the serverUrl current then, and passes a null
     * userId through unchanged.
     */
    suspend fun loginFacebook2(accessToken: String, userId: String?) = apiRequestFlow {
        Logger.logv("loginFacebook() baseUrl: ${serverUrl}", TAG)
        val api = createApi()
        api.fbSignIn(accessToken, userId)
    }

    private companion object {
        const val TAG = "FacebookAuthTransceiver"
    }
}
