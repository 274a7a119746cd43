package google

import android.app.Application
import android.content.Intent
import app.google.GoogleTransceiver
import app.network.endpoints.ApiEndpoints
import app.network5.toIoError2
import app.util2.toException
import auth.BaseAuthRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.zensavel.android.core.auth.google.api.data.GoogleResponse
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.DefaultLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resource.Resource

/**
 * Signs in with a Google account: the Google sign-in screen (the app's GoogleSignInClient) gives a
 * server auth code, which the backend trades for the session's tokens (api/v2/google/sign_in).
 */
class GoogleAuthRepository(
    app: Application,
    serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher
) : BaseAuthRepository(app, ioDispatcher), KoinComponent {

    /** What the Google sign-in screen gave back: the server auth code, or why there is none. */
    class SignInResult(val data: String?, val exception: Exception?) {
        val isSuccess: Boolean
            get() = exception == null
    }

    private val googleSignInClient: GoogleSignInClient by inject()

    private val apiClient by lazy { GoogleTransceiver(serverConfig, dispatcher) }

    override fun logTag() = "GoogleAuthRepository"

    /** Opens Google's account picker; its result goes to handleSignInResult. */
    val signInIntent: Intent
        get() = googleSignInClient.signInIntent

    fun handleSignInResult(data: Intent?): SignInResult = try {
        val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        SignInResult(account?.serverAuthCode, null)
    } catch (e: ApiException) {
        DefaultLogger.warn("handleSignInResult() status: ${e.statusCode}", "GoogleAuthRepository")
        SignInResult(null, e)
    }

    /** Trades the Google code for the session's tokens, which are stored on success. */
    fun loginWithToken(token: String): Flow<Resource<Pair<Boolean, GoogleResponse?>>> = flow {
        DefaultLogger.debug("loginWithToken()", "GoogleAuthRepository")
        val response = try {
            apiClient.loginGoogle2(token)
        } catch (e: Exception) {
            DefaultLogger.error(e.toException(), "GoogleAuthRepository", "loginWithToken() message: ${e.message}")
            emit(Resource(false to null))
            return@flow
        }
        when (response) {
            is ApiResponse.Success<*> -> {
                val body = response.data as GoogleResponse?
                if (body != null) {
                    saveTokens(body.accessToken.accessToken, body.accessToken.refreshToken)
                }
                emit(Resource(true to body))
            }
            is ApiResponse.Failure<*> -> emit(Resource(false to null, null, response.error.toIoError2()))
        }
    }
}
