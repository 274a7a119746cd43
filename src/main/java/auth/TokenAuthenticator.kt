/*
 * Builds the retried request OkHttp sends after an authentication failure, choosing between
 * resending the current token, using a token that changed in the meantime, or exchanging the
 * refresh token for a new access token. authenticate blocks the OkHttp thread with runBlocking and
 * serializes every instance through a shared mutex, reading tokens from the weakly held
 * repository. attemptRefresh holds a second mutex during the network refresh, and both it and
 * attemptRequest end in buildRequest. Returning null tells OkHttp to stop and deliver the failed
 * response.
 */
package auth

import app.auth4.AuthRepository
import app.net.priorResponseCount
import app.network2.TokenService
import app.network3.toHttpApiException
import app.network5.toBearerHeader
import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging2.Logger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException

/**
 * Because the repository is held weakly, once it is collected every get() yields null, so token
 * reads come back null and authenticate returns null.
 */
class TokenAuthenticator(
    private val authRepo: WeakReference<AuthRepository>
) : Authenticator {
    
    init {
        Logger.d("init()", TAG)
    }
    
    override fun authenticate(
        route: Route?,
        response: Response
    ): Request? {
        
        val priorResponseCount = response.priorResponseCount()
        Logger.d("authenticate() response.retryCount: $priorResponseCount", TAG)
        
        // runBlocking holds the calling network thread until the lock is taken and a result is
        // chosen, so concurrent failing calls are handled one after another.
        return runBlocking {
            authenticateMutex.withLock {
                // Both values are read under the lock before any decision. currentRefresh, taken
                // from logout(), is compared later with a second read to detect that another
                // caller replaced it.
                val currentToken = authRepo.get()?.refreshSession()
                val currentRefresh = authRepo.get()?.logout()
                
                // Fail quickly if there's no token available
                if (currentToken == null) {
                    Logger.d("authenticate() token is null on initial read/fetch, returning", TAG)
                    return@withLock null
                }
                
                // Check if initial request needs to be made
                val initialAuthHeader = response.networkResponse?.request?.header(AUTH_HEADER)
                if (initialAuthHeader == null) {
                    Logger.d("authenticate() Authenticated request not yet attempted, attempting now.", TAG)
                    return@withLock attemptRequest(
                        response,
                        currentToken
                    )
                }
                
                Logger.d("authenticate() Authorization is not null", TAG)
                
                // Give up once the maximum number of retries is reached
                if (response.priorResponseCount() == 2) {
                    Logger.d("authenticate() Max retries met, returning.", TAG)
                    authRepo.get()?.fetchCurrentUser()
                    return@withLock null
                }
                
                // Final attempt. Re-read token and refresh token to ensure newest available
                val lastChanceToken = authRepo.get()?.refreshSession()
                val newRefreshToken = authRepo.get()?.logout()
                
                // Bail out if the token was wiped out
                if (lastChanceToken == null) {
                    return@withLock null
                }
                
                // The token changed while this request was failing (it carried another one), so
                // attemptRequest retries with lastChanceToken instead of refreshing.
                if (lastChanceToken.toBearerHeader() != initialAuthHeader) {
                    Logger.d("authenticate() token changed since last auth check. Attempting request.", TAG)
                    return@withLock attemptRequest(
                        response,
                        lastChanceToken
                    )
                }
                
                Logger.d("authenticate() Attempt refresh of token", TAG)
                
                // Refresh token wasn't wiped out so attempt refresh
                if (currentRefresh != null) {
                    
                    // A refresh token that differs from the one read at the start means it changed
                    // while this call waited on the mutex, so the access token is read again
                    // before the refresh token is spent.
                    if (newRefreshToken != currentRefresh) {
                        Logger.d("authenticate() refresh token != newRefreshToken.", TAG)
                        
                        val tokenAfterRefreshToken = authRepo.get()?.refreshSession()
                        if (currentToken != tokenAfterRefreshToken) {
                            Logger.d("authenticate() token != lastChanceToken. Attempting request with lastChanceToken", TAG)
                            // If tokenAfterRefreshToken is null, attemptRequest falls back to
                            // currentToken; otherwise the request is rebuilt with
                            // tokenAfterRefreshToken.
                            return@withLock attemptRequest(
                                response,
                                currentToken,
                                tokenAfterRefreshToken
                            )
                        }
                    }
                    
                    // This Request? is the value of the if branch, and therefore of withLock, so
                    // it is what authenticate returns.
                    attemptRefresh(
                        response,
                        currentRefresh
                    )
                } else {
                    Logger.d("authenticate() refresh token is null. Returning", TAG)
                    return@withLock null
                }
            }
        }
    }
    
    /**
     * refreshMutex is separate from authenticateMutex because kotlinx Mutex is not reentrant;
     * locking authenticateMutex here, while authenticate still holds it, would suspend forever.
     */
    private suspend fun attemptRefresh(response: Response,
                                       refreshToken: String?): Request? = refreshMutex.withLock {
        Logger.d("attemptRefresh()", TAG)
        
        try {
            val authRemote = authRepo.get()
            // Only a repository that is also a TokenService can perform the network refresh; any
            // other implementation, or a collected reference, yields null.
            if (authRemote !is TokenService) {
                Logger.d("attemptRefresh() authRepo is not instance of AuthRemote, returning null", TAG)
                return@withLock null
            }
    
            // Refresh the token
            val freshAccessToken = authRemote.refreshTokenPlain(refreshToken ?: return@withLock null)
            
            // An empty string is treated like null, so a blank token never reaches the
            // Authorization header.
            if (freshAccessToken.isNullOrEmpty()) {
                Logger.d("attemptRefresh() freshAccessToken is null, returning null", TAG)
                return@withLock null
            }
            
            Logger.d("attemptRefresh() Successful -> Reattempting request with freshAccessToken", TAG)
            
            return@withLock buildRequest(response, freshAccessToken)
        } catch (error: HttpException) {
            // Retrofit HTTP errors are converted so the log shows their code. Every failure ends
            // in the null below, which makes OkHttp give up instead of retrying.
            val apiException: HttpApiException = error.toHttpApiException()
            Logger.e(e = apiException, tag = TAG, message = "attemptRefresh() code: ${apiException.code} | message: ${apiException.message}")
        } catch (error: Exception) {
            Logger.e(e = error, tag = TAG, message = "attemptRefresh() message: ${error.message}")
        }
        null
    }
    
    private fun attemptRequest(response: Response,
                               currentToken: String,
                               initialToken: String? = null): Request? {
        // Example: currentToken A with initialToken C builds with C, while A with A returns null
        // because the same token would be sent again.
        return when {
            initialToken == null -> {
                buildRequest(response, currentToken)
            }
            
            !initialToken.contentEquals(currentToken) -> {
                Logger.d("attemptRequest() initialToken doesn't match newToken. Calling buildRequest() with newToken", TAG)
                buildRequest(response, initialToken)
            }
            
            else -> {
                null
            }
        }
    }
    
    private fun buildRequest(response: Response,
                             newToken: String): Request {
        // The request is copied from the failed response, so method, URL and body carry over.
        // removeHeader before addHeader leaves exactly one Authorization header instead of
        // appending a second.
        return response.request
            .newBuilder()
            .removeHeader(AUTH_HEADER)
            .addHeader(AUTH_HEADER, newToken.toBearerHeader())
            .build()
    }
    
    companion object {
        private const val AUTH_HEADER: String = "Authorization"
        private const val TAG: String = "Authenticator"
        /**
         * These companion mutexes are shared by every TokenAuthenticator in the process, so even
         * separate instances never authenticate or refresh at the same time.
         */
        private val authenticateMutex = Mutex()
        private val refreshMutex = Mutex()
    }
}
