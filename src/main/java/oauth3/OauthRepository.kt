/*
 * Handles the OAuth token lifecycle: logging in, refreshing and revoking tokens through an
 * OauthTransceiver, and storing the resulting tokens with saveTokens and clearTokens.
 * refreshTokenPlain and revokeToken2 each hold one shared Mutex for their whole run, so a refresh
 * and a revoke never overlap; login3 does not take it. Network results arrive as ApiResponse
 * values and are turned into a plain access-token string or into Resource values emitted by a
 * Flow.
 */
package oauth3

import android.content.Context
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import com.zensavel.android.core.coreapi.data.response.auth.AuthResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.network2.TokenService
import app.network.endpoints.ApiEndpoints
import resource.Resource
import app.network3.toHttpApiException
import app.util2.toException
import retrofit2.HttpException
import sb.AppLogger
import oauth2.OauthTransceiver
import app.network5.toIoError2
import app.network5.toIoResponse2
import auth.BaseAuthRepository

class OauthRepository(
    appContext: Context,
    serverConfig: ApiEndpoints,
    networkDispatcher: CoroutineDispatcher = Dispatchers.IO,
    storageDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseAuthRepository(appContext, storageDispatcher), TokenService {
    /**
     * The transceiver is built on first use rather than in the constructor, using the endpoints
     * and network dispatcher passed in.
     */
    private val service by lazy { OauthTransceiver(serverConfig, networkDispatcher) }
    /**
     * This lock is shared by refresh and revoke, so a revoke cannot read the stored token while a
     * refresh is replacing it.
     */
    private val mutex = Mutex()

    override val tag: String
        get() = "OauthRepository"

    init {
        AppLogger.debug("init()", TAG)
    }

    /**
     * Returns the new access token, or null when there is no local token, the server fails, the
     * response has no data, or any exception is thrown.
     */
    override suspend fun refreshTokenPlain(refreshToken: String): String? {
        mutex.withLock {
            try {
                AppLogger.debug("refreshTokenPlain() refreshToken received", TAG)
                // With no stored token it returns null before any network call; returning from
                // inside withLock still releases the lock.
                val localToken = getLocalToken() ?: run {
                    return null
                }
                AppLogger.debug("refreshTokenPlain() localToken found", TAG)
                // Prefer the locally stored token when it differs from the given one
                val currentRefreshToken = if (!refreshToken.contentEquals(localToken)) localToken else refreshToken

                // Whatever the caller passes, the token sent always matches the stored one; for
                // example, argument "A" with stored "B" sends "B".
                val refreshTokenResponse = service.refreshToken2(currentRefreshToken)

                return when (refreshTokenResponse) {
                    is ApiResponse.Success -> {
                        AppLogger.debug("refreshTokenPlain() Successful", TAG)
                        // A success with null data returns null and leaves the stored tokens
                        // unchanged.
                        refreshTokenResponse.data?.let {
                            val newAccessToken = it.accessToken
                            saveTokens(newAccessToken, it.refreshToken)
                            newAccessToken
                        }
                    }
                    is ApiResponse.Failure -> {
                        AppLogger.warn("refreshTokenPlain() Failure -> ${refreshTokenResponse.error}", TAG)
                        null
                    }
                    else -> null
                }
            } catch (e: HttpException) {
                val apiException = e.toHttpApiException()
                AppLogger.error(
                    apiException,
                    TAG,
                    "refreshTokenPlain() code: ${apiException.code} | message: ${apiException.message}"
                )
                return null
            } catch (e: Exception) {
                AppLogger.error(e, TAG, "refreshTokenPlain() message: ${e.message}")
                return null
            }
        }
    }

    fun lookupAccount(email: String) = service.forgotPassword2(email)

    /**
     * Each upstream response becomes one emitted Resource, whose Boolean marks whether login
     * succeeded.
     */
    fun login3(username: String, password: String): Flow<Resource<Pair<Boolean, AuthResponse?>>> =
        flow {
            AppLogger.debug("login()", TAG)
            service
                .login2(username, password)
                .catch { throwable ->
                    AppLogger.error(throwable.toException(), TAG, "login() message: ${throwable.message}")
                }
                .collect { apiResponse ->
                    val resource: Resource<Pair<Boolean, AuthResponse?>> = when (apiResponse) {
                        is ApiResponse.Success -> {
                            apiResponse.data?.let {
                                saveTokens(it.accessToken, it.refreshToken)
                            }
                            // A success with null data still emits true, paired with a null
                            // response.
                            Resource(true to apiResponse.data)
                        }
                        is ApiResponse.Failure -> {
                            val description = apiResponse.error.description
                            AppLogger
                                .warn("toIoResponse() code: ${apiResponse.code}", "ApiResponseExtensions")
                                .warn("toIoResponse() exception.message: $description", "ApiResponseExtensions")
                                .warn("toIoResponse() error: ${apiResponse.error}.error}", "ApiResponseExtensions")
                                .warn(
                                    "toIoResponse() extra info: ${apiResponse.error}.extraInfo}",
                                    "ApiResponseExtensions"
                                )
                            // On failure the pair is false to null, and the error is carried in
                            // the Resource's third argument.
                            Resource(false to null, null, apiResponse.error.toIoError2())
                        }
                        is ApiResponse.Loading -> {
                            // A loading response emits a Resource flagged as loading, rather than
                            // as an error.
                            Resource<Pair<Boolean, AuthResponse?>>(false to null).apply {
                                setLoading(true)
                            }
                        }
                    }
                    emit(resource)
                }
        }

    /**
     * The whole revoke, including collecting the response, runs under the mutex, so the lock stays
     * held until the upstream flow completes.
     */
    override suspend fun revokeToken2(clearOnSuccess: Boolean): Flow<Resource<String?>> = flow {
        mutex.withLock {
            AppLogger.debug("revokeToken()", TAG)
            val refreshToken = getStoredToken()
            AppLogger.debug("revokeToken() Attempting to revoke token", TAG)
            service
                .revokeAccessToken(refreshToken.orEmpty())
                .catch { throwable ->
                    AppLogger.error(throwable.toException(), TAG, "revokeToken() message: ${throwable.message}")
                }
                .collect { apiResponse ->
                    val resource = apiResponse.toIoResponse2() as Resource<String?>
                    // Stored tokens are cleared only when the revoke succeeded and the caller
                    // asked for it; a failed revoke keeps them.
                    if (resource.isSuccess && clearOnSuccess) {
                        clearTokens()
                    }
                    emit(resource)
                }
        }
    }

    companion object {
        /**
         * The log calls in this class use this constant rather than the overridden tag property.
         */
        private const val TAG = "OauthRepository"
    }
}
