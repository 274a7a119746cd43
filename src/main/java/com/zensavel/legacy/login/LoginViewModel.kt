package com.zensavel.legacy.login

import android.app.Application
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.api.ApiException
import com.zensavel.android.core.coreapi.data.response.auth.AuthResponse
import com.zensavel.android.core.coreapi.data.response.error.ErrorResponse
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.extensions.username
import app.network.endpoints.ApiEndpoints
import app.auth.facebook.FacebookAuthRepository
import google.GoogleAuthRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.login.LoginState
import app.network5.toIoError2
import oauth.OauthViewModel
import playservices.isNetworkError
import errors.IoError as ResourceError
import app.resourceids.StringIds
import startup.AppInitializer
import user.asUserApp
import util.toException

/**
 * ViewModel responsible for managing login operations within the app.
 *
 * This class extends [OauthViewModel] to provide OAuth-based login functionality. It supports
 * traditional username/password login, as well as OAuth login via Google and Facebook.
 *
 * It also integrates with [FacebookAuthRepository] and [GoogleAuthRepository] to manage third-party
 * authentication flows. These repositories are initialized lazily.
 *
 * In addition to login operations, this ViewModel:
 * - Can return an [Intent] for initiating Google Sign-In flow.
 * - Manages a [LoginState] to observe login lifecycle (e.g., attempting, complete, error).
 */
class LoginViewModel(
    app: Application,
    serverConfig: ApiEndpoints,
    private val sessionManager: AppInitializer,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : OauthViewModel(app), DefaultLifecycleObserver {
    /**
     * Provides a lazily initialized instance of [FacebookAuthRepository].
     *
     * This repository performs the login with a Facebook access token.
     */
    private val facebookAuth: FacebookAuthRepository by lazy {
        // Created on first use only, so a session that never uses Facebook never builds this
        // repository. The default lazy delegate is synchronized, so concurrent first accesses
        // share one instance.
        FacebookAuthRepository(
            appContext = app,
            serverConfig = serverConfig,
            networkDispatcher = dispatcher,
            storageDispatcher = ioDispatcher
        )
    }

    /**
     * Provides a lazily initialized instance of [GoogleAuthRepository].
     *
     * This repository manages Google login logic by generating intents and handling the result
     * after the user interacts with the Google Sign-In SDK.
     */
    private val googleAuth: GoogleAuthRepository by lazy {
        // Created on first use, which is either the first openGoogleAuth() call or the first
        // Google result or token login.
        GoogleAuthRepository(
            app = app,
            serverConfig = serverConfig,
            dispatcher = dispatcher,
            ioDispatcher = ioDispatcher
        )
    }

    /**
     * There is no initial value here, and the init block posts Idle.
     */
    private val mutableState = MutableLiveData<LoginState>()

    /**
     * A [LiveData] stream of the current [LoginState].
     *
     * Observers can use this to react to login state changes such as:
     * - Idle
     * - Attempting
     * - Complete
     * - Failed (with error details)
     */
    val state: LiveData<LoginState> = mutableState

    init {
        // Because the value is posted, state.value is still null right after construction and
        // becomes Idle only once the main thread processes the post.
        postState(LoginState.Idle.INSTANCE)
    }

    /**
     * Called internally when a login operation is successful.
     *
     * This function refreshes the account information, initializes the session and marks the
     * login as complete.
     */
    private suspend fun onLoginSuccess(app: Application) {
        Logger.log(msg = "onLoginSuccess()", tag = "AndroidLoginViewModel")

        // Order matters: the account is refreshed, then the session is initialized, and only after
        // both calls return is Complete posted. Observers reacting to Complete therefore see the
        // refreshed account and the initialized session.
        app.asUserApp.accountRepository.getUser()

        sessionManager.logIn(context = app)

        onStateLoginComplete()
    }

    /**
     * Called internally before a login operation begins.
     *
     * This function logs the login state and updates the ViewModel's [LoginState] to `Attempting`.
     */
    private fun onStateLoginAttempt() {
        Logger.log(msg = "onStateLoginAttempt()", tag = "AndroidLoginViewModel")

        postState(LoginState.Attempting.INSTANCE)
    }

    /**
     * Called internally when a login operation completes successfully.
     *
     * This function logs the login state and updates the ViewModel's [LoginState] to `Complete`.
     */
    private fun onStateLoginComplete() {
        Logger.log(msg = "onStateLoginComplete()", tag = "AndroidLoginViewModel")

        postState(LoginState.Complete.INSTANCE)
    }

    /**
     * Called internally when a login operation fails.
     *
     * This function logs the login state and updates the ViewModel's [LoginState] to `Failed` with
     * the provided error message.
     *
     * @param msg The error describing why the login failed.
     */
    private fun onStateLoginFailed(msg: ResourceError?) {
        Logger.log(msg = "onStateLoginFailed()", tag = "AndroidLoginViewModel")

        // A null error, or an error whose errorMessage() is null, produces Failed with an empty
        // message.
        postState(LoginState.Failed(msg?.errorMessage() ?: ""))
    }

    /**
     * Initiates the Google Sign-In flow.
     *
     * This method delegates to the internal [GoogleAuthRepository] to generate and return an
     * [Intent] used to start the Google Sign-In process.
     *
     * @return An [Intent] to be launched for user authentication via Google.
     */
    fun openGoogleAuth(): Intent {
        Logger.log(msg = "onOpenGoogleAuth()", tag = "AndroidLoginViewModel", forced = true)

        // Reading this property creates googleAuth if it does not exist yet.
        return googleAuth.signInIntent
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        Logger.log(msg = "onCreate() ", tag = "AndroidLoginViewModel")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        Logger.log(msg = "onDestroy() ", tag = "AndroidLoginViewModel")
        // The ViewModel can outlive the observed owner, so resetting to Idle here means the next
        // observer starts from Idle rather than from the last Complete or Failed result.
        postState(LoginState.Idle.INSTANCE)
    }

    /**
     * Performs a login using the provided username and password.
     *
     * This function initiates the OAuth login process using `oauthRepository`. During the login
     * flow, it updates the [LoginState] to reflect that an attempt is in progress.
     *
     * On success, the account data is refreshed via the accountRepository, and the login is marked
     * as complete.
     *
     * On failure, the state is updated with an error message.
     *
     * @param username The user's username.
     * @param password The user's password.
     */
    fun login(username: String, password: String) {
        Logger.log(msg = "login() ", tag = "AndroidLoginViewModel", forced = true)

        viewModelScope.launch {
            // Collection and every state callback run on the injected dispatcher. This is Main
            // unless the constructor received another one.
            withContext(dispatcher) {
                onStateLoginAttempt()

                // The catch operator logs and then ends the flow without emitting a result, so a
                // thrown exception posts Failed with an empty message.
                oauthRepository.login3(username, password).catch { cause ->
                    Logger.error(
                        throwable = cause.toException,
                        message = "login() message: ${cause.message}",
                        obj = "AndroidLoginViewModel"
                    )
                    onStateLoginFailed(null)
                }.collect { result ->
                    when {
                        // This branch is tested first, so a loading emission never reaches the
                        // success or failure branches. The comparison with true means a null
                        // isLoading counts as not loading.
                        result.isLoading == true -> {
                            // no result from this state
                        }

                        result.isSuccess -> {
                            // This cast throws ClassCastException if data is a non-null value of
                            // another type. The response is only checked for presence in the log
                            // and is not otherwise used.
                            val authResponse = result.data as AuthResponse?

                            Logger.log(
                                msg = "login() authResponse received: ${authResponse != null}",
                                tag = "AndroidLoginViewModel"
                            )

                            onLoginSuccess(app = getApplication())
                        }

                        // Reached only when the two branches above don't match, so this acts as
                        // the else branch and catches every non-loading, unsuccessful result.
                        !result.isSuccess -> {
                            val e = result.error?.message
                            // each chained call returns the logger for the next line
                            Logger.chainLog(
                                message = "login() code: ${result.code}",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "login() exception.message: $e",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "login() error: ${result.error?.message}",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "login() extra info: ${result.error?.errorMessage()}",
                                obj = "AndroidLoginViewModel"
                            )

                            // Passes the raw error through, so a null error results in an empty
                            // Failed message.
                            onStateLoginFailed(result.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Attempts to login using Facebook authentication.
     *
     * The login is performed with the provided Facebook access token and, if available, the
     * user's email address.
     *
     * @param existingUser Currently unused.
     * @param fbAccessToken Access token received from Facebook SDK.
     * @param email User's email address, if available.
     */
    fun loginFacebook(existingUser: Boolean, fbAccessToken: String, email: String? = null) {
        Logger.log(msg = "loginFacebook()", tag = "AndroidLoginViewModel")

        viewModelScope.launch {
            withContext(dispatcher) {
                onStateLoginAttempt()

                facebookAuth.loginFacebook(token = fbAccessToken, email = email).catch { cause ->
                    Logger.error(
                        throwable = cause.toException,
                        message = "loginFacebook() message: ${cause.message}",
                        obj = "AndroidLoginViewModel"
                    )
                }.collect { result ->
                    when {
                        result.isLoading == true -> {
                            // No action on loading
                        }

                        result.isSuccess -> {
                            // Complete is posted only after the account refresh and session setup
                            // return.
                            onLoginSuccess(app = getApplication())
                        }

                        !result.isSuccess -> {
                            val e = result.error?.message
                            Logger.chainLog(
                                message = "loginFacebook() code: ${result.code}",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "loginFacebook() exception.message: $e",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "loginFacebook() error: ${result.error?.message}",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "loginFacebook() extra info: ${result.error?.errorMessage()}",
                                obj = "AndroidLoginViewModel"
                            )

                            // Passes the raw error through, so a null error results in an empty
                            // Failed message.
                            onStateLoginFailed(result.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Attempts to login using a Google access token.
     *
     * This function delegates the authentication to [GoogleAuthRepository.loginWithToken] and
     * updates the [LoginState] accordingly. On success, the account data is refreshed and the
     * session is initialized. On failure, the error is passed to [onStateLoginFailed].
     *
     * @param existingUser Currently unused.
     * @param googleAccessToken The Google access token returned after successful Google Sign-In.
     */
    fun loginGoogle(existingUser: Boolean, googleAccessToken: String) {
        Logger.log(msg = "loginGoogle()", tag = "AndroidLoginViewModel")

        viewModelScope.launch {
            withContext(dispatcher) {
                onStateLoginAttempt()

                googleAuth.loginWithToken(token = googleAccessToken).catch { cause ->
                    Logger.error(
                        throwable = cause.toException,
                        message = "loginGoogle() message: ${cause.message}",
                        obj = "AndroidLoginViewModel"
                    )
                }.collect { result ->
                    when {
                        result.isLoading == true -> {
                            // No action on loading
                        }

                        result.isSuccess -> {
                            // Complete is posted only after the account refresh and session setup
                            // return.
                            onLoginSuccess(app = getApplication())
                        }

                        !result.isSuccess -> {
                            val e = result.error?.message
                            Logger.chainLog(
                                message = "loginGoogle() code: ${result.code}",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "loginGoogle() exception.message: $e",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "loginGoogle() error: ${result.error?.message}",
                                obj = "AndroidLoginViewModel"
                            ).chainLog(
                                message = "loginGoogle() extra info: ${result.error?.errorMessage()}",
                                obj = "AndroidLoginViewModel"
                            )
                            // Passes the raw error through, so a null error results in an empty
                            // Failed message.
                            onStateLoginFailed(msg = result.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Attempts to create a new account with the given user details.
     *
     * Upon successful account creation, the user is then logged in using the created account's
     * username and the provided password. If account creation fails, the failure reason is passed
     * to [onStateLoginFailed].
     *
     * @param username The user's desired username.
     * @param email The user's email address.
     * @param password The user's chosen password.
     */
    fun createAccount(username: String, email: String, password: String) {
        viewModelScope.launch {
            withContext(dispatcher) {
                Logger.log(msg = "onCreateAccount()", tag = "AndroidLoginViewModel", forced = true)

                // Attempting is posted before registration starts. On success the follow-up
                // login() posts it again.
                onStateLoginAttempt()

                component.register(username = username, email = email, password = password)
                    .catch { cause ->
                        Logger.error(
                            throwable = cause.toException,
                            message = "onCreateAccount() message: ${cause.message}",
                            obj = "AndroidLoginViewModel"
                        )
                        onStateLoginFailed(null)
                    }.collect { result ->
                        when {
                            result.isLoading == true -> {
                                // no result from this state
                            }

                            result.isSuccess -> {
                                // This cast throws ClassCastException if data is a non-null value
                                // of another type. Only username is read from the result.
                                val userResponse = result.data as UserData?

                                Logger.log(
                                    msg = "onCreateAccount() userResponse: $userResponse",
                                    tag = "AndroidLoginViewModel"
                                )

                                if (userResponse != null) {
                                    // login() starts its own coroutine in viewModelScope, so this
                                    // collector does not wait for it. That call posts Attempting
                                    // again, and its result decides Complete or Failed. A null
                                    // username is sent as an empty string. A successful result
                                    // with null data posts no further state.
                                    login(username = userResponse.username ?: "", password = password)
                                }
                            }

                            !result.isSuccess -> {
                                val e = result.error?.message
                                Logger.chainLog(
                                    message = "onCreateAccount() code: ${result.code}",
                                    obj = "AndroidLoginViewModel"
                                ).chainLog(
                                    message = "onCreateAccount() exception.message: $e",
                                    obj = "AndroidLoginViewModel"
                                ).chainLog(
                                    message = "onCreateAccount() error: ${result.error?.message}",
                                    obj = "AndroidLoginViewModel"
                                ).chainLog(
                                    message = "onCreateAccount() extra info: " + "${result.error?.errorMessage()}",
                                    obj = "AndroidLoginViewModel"
                                )

                                // Passes the raw error through, so a null error results in an
                                // empty Failed message.
                                onStateLoginFailed(result.error)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Handles the result of a Google Sign-In activity.
     *
     * If sign-in is successful and a valid token is retrieved, login is attempted via
     * [loginGoogle]. If sign-in fails, the failure reason is evaluated (including checking for
     * network errors), and the appropriate error is passed to [onStateLoginFailed].
     *
     * @param data The result [Intent] returned from the Google Sign-In activity, if any.
     * @param existingUser Passed on to [loginGoogle].
     */
    fun onGoogleSignInActivityResult(data: Intent?, existingUser: Boolean) {
        Logger.log(
            msg = "onGoogleSignInActivityResult()",
            tag = "AndroidLoginViewModel"
        )

        viewModelScope.launch {
            withContext(dispatcher) {
                val idTokenResult = googleAuth.handleSignInResult(data = data)

                if (idTokenResult.isSuccess) {
                    val idToken = idTokenResult.data as String?

                    if (idToken != null) {
                        // loginGoogle() launches separately and posts its own states. A successful
                        // result with a null token posts no further state.
                        loginGoogle(existingUser = existingUser, googleAccessToken = idToken)
                    }
                } else {
                    // status carries the localized network error text only for an ApiException
                    // flagged as a network error. Any other exception, or none, gives an empty
                    // string.
                    val status = when (val exception = idTokenResult.exception) {
                        is ApiException -> {
                            if (exception.isNetworkError) {
                                getApplication<Application>().getString(StringIds.networkError)
                            } else {
                                ""
                            }
                        }

                        else -> {
                            ""
                        }
                    }

                    val msg = idTokenResult.exception?.message ?: ""
                    // The exception message becomes the detail and status carries the network
                    // text. Both are wrapped as an ErrorResponse so the Google SDK failure goes
                    // through the same ResourceError path as server errors. A missing message
                    // gives an empty detail.
                    val errResponse = ErrorResponse("", null, description = msg, extraInfo = status)
                    val err = errResponse.toIoError2()

                    onStateLoginFailed(msg = err)
                }
            }
        }
    }

    /**
     * Resets the [LoginState] to [LoginState.Idle].
     *
     * This function can be used to clear any login attempts and revert the state.
     */
    fun resetState() {
        // Like every update, this is posted rather than set, so it can be superseded by a later
        // post before the main thread runs.
        postState(state = LoginState.Idle.INSTANCE)
    }

    /**
     * Posts a new [LoginState] value to the [mutableState] LiveData.
     *
     * This function ensures thread-safe updates to the state by using [postValue].
     *
     * @param state The new [LoginState] to post.
     */
    private fun postState(state: LoginState) {
        // postValue hands the value to the main thread later rather than setting it now. If it is
        // called several times before the main thread runs, only the last value reaches observers,
        // so a quick Attempting then Failed can show as Failed alone.
        mutableState.postValue(state)
    }

    /** The login state as the login screens read it. */
    val loginState: LiveData<LoginState>
        get() = state

    fun loginState(): LiveData<LoginState> = state

    fun reset() = resetState()

    fun clearState() = resetState()

    /** Leaving for the forgot-password screen: the login form starts over when it comes back. */
    fun forgotPassword() {
        Logger.log(msg = "forgotPassword()", tag = "AndroidLoginViewModel")
        resetState()
    }

    fun loginWithFacebook(existingUser: Boolean, fbAccessToken: String, email: String?) =
        loginFacebook(existingUser, fbAccessToken, email)

    /** The Google sign-in screen's intent (see openGoogleAuth). */
    val signInIntent: Intent
        get() = openGoogleAuth()

    fun handleSignInResult(data: Intent?, existingUser: Boolean) =
        onGoogleSignInActivityResult(data, existingUser)

    companion object {
        /**
         * Returns a [AndroidViewModelFactory] for creating an instance of [LoginViewModel],
         * providing the application context as a parameter.
         *
         * @param app The application context.
         * @return An [AndroidViewModelFactory] that produces [LoginViewModel] instances.
         */
        fun factory(
            app: Application,
            serverConfig: ApiEndpoints,
            sessionManager: AppInitializer
        ): AndroidViewModelFactory = viewModelFactory(app, serverConfig, sessionManager)

        fun viewModelFactory(
            app: Application,
            serverConfig: ApiEndpoints,
            sessionManager: AppInitializer
        ): AndroidViewModelFactory {
            return object : AndroidViewModelFactory(application = app) {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Only LoginViewModel or a supertype of it is accepted. The instance always
                    // receives the default Main and IO dispatchers because the factory passes
                    // none.
                    if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
                        @Suppress("UNCHECKED_CAST")
                        return LoginViewModel(
                            app = app,
                            serverConfig = serverConfig,
                            sessionManager = sessionManager
                        ) as T
                    }
                    // Thrown for any unrelated class requested from this factory.
                    throw IllegalArgumentException("Unknown ViewModel class.")
                }
            }
        }
    }
}
