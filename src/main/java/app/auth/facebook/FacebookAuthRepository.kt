/*
 * Logs a user in with a Facebook token and optional email, turning the transceiver's response
 * stream into Resource values that carry a success flag and the response body. The network client
 * is built lazily on first use. On success the access and refresh tokens from the body go to the
 * inherited saveTokens before the result is emitted. Failures carry the error converted by
 * toIoError2, and loading updates emit a false result with isLoading set.
 */
package app.auth.facebook

import android.content.Context
import app.network5.toIoError2
import auth.BaseAuthRepository
import com.zensavel.android.core.auth.facebook.api.data.FacebookResponse
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import app.network.endpoints.ApiEndpoints
import app.util2.toException
import app.facebookauth.FacebookAuthTransceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.DefaultLogger
import resource.Resource

class FacebookAuthRepository(
    appContext: Context,
    serverConfig: ApiEndpoints,
    networkDispatcher: CoroutineDispatcher,
    storageDispatcher: CoroutineDispatcher
) : BaseAuthRepository(appContext, storageDispatcher) {

    /**
     * Built on first access, so the transceiver and its network dispatcher are only created once a
     * login is attempted.
     */
    private val apiClient by lazy {
        FacebookAuthTransceiver(serverConfig, networkDispatcher)
    }

    override fun logTag() = "FacebookAuthRepository"

    suspend fun loginFacebook(
        token: String,
        email: String?
    ): Flow<Resource<Pair<Boolean, FacebookResponse?>>> = flow {
        DefaultLogger.debug("loginFacebook()", "FacebookAuthRepository")
        // An upstream exception is logged and reported as a failed result.
        apiClient.loginFacebook2(token, email).catch {
            DefaultLogger.error(
                it.toException(),
                "FacebookAuthRepository",
                "loginFacebook() message: ${it.message}"
            )
            // Qualified with this@flow because the catch block's own receiver collects ApiResponse
            // values, so the failed Resource goes to the outer flow's collector instead.
            this@flow.emit(Resource<Pair<Boolean, FacebookResponse?>>(false to null))
        }.collect { response ->
            when (response) {
                is ApiResponse.Success -> {
                    val body = response.data
                    if (body != null) {
                        val accessToken = body.accessToken.accessToken
                        val refreshToken = body.accessToken.refreshToken
                        // Tokens are stored before the success is emitted, so a collector reacting
                        // to true finds them saved. A null body skips saving but still reports
                        // true.
                        saveTokens(accessToken, refreshToken)
                    }
                    emit(Resource(true to body))
                }

                is ApiResponse.Failure -> {
                    val apiMessage = response.error.description
                    DefaultLogger
                        .warn("toIoResponse() code: ${response.code}", "ApiResponseExtensions")
                        .warn("toIoResponse() exception.message: $apiMessage", "ApiResponseExtensions")
                        .warn("toIoResponse() error: ${response.error}.error}", "ApiResponseExtensions")
                        .warn("toIoResponse() extra info: ${response.error}.extraInfo}", "ApiResponseExtensions")
                    // The mapped error travels in the third Resource argument, while the payload
                    // stays false with a null body.
                    emit(Resource(false to null, null, response.error.toIoError2()))
                }

                is ApiResponse.Loading -> {
                    emit(
                        Resource<Pair<Boolean, FacebookResponse?>>(false to null).apply { isLoading = true }
                    )
                }
            }
        }
    }

    companion object
}
