/*
 * Runs a password change for a screen and reports its progress as UpdatePasswordState through a
 * LiveData. updatePassword collects the account repository's update flow on the injected
 * dispatcher and turns each emitted resource into Loading, Success or Failure. When a successful
 * result carries tokens, they are stored through the auth repository and the session manager logs
 * in before Success is posted. The companion factory exists because the constructor needs a
 * session manager as well as the Application.
 */
package app.password

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.auth.extensions.asAuthApp
import app.password.UpdatePasswordState.Failure
import app.password.UpdatePasswordState.Idle
import app.password.UpdatePasswordState.Loading
import app.password.UpdatePasswordState.Success
import app.user.extensions.asUserApp
import app.util2.toException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger
import errors.IoError as ResourceError
import startup.AppInitializer

private const val TAG = "UpdatePasswordViewModel"

class UpdatePasswordViewModel(
    app: Application,
    private val sessionManager: AppInitializer,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AndroidViewModel(app) {

    init {
        Logger.info(message = "init()", TAG, true)
    }

    /**
     * Starting at Idle gives observers a value before any attempt is made.
     */
    private val mutableState = MutableLiveData<UpdatePasswordState>(Idle)
    val state: LiveData<UpdatePasswordState> = mutableState

    companion object {
        fun factory(app: Application, sessionManager: AppInitializer): ViewModelProvider.AndroidViewModelFactory =
            ViewModelFactoryImpl(app, sessionManager)

        private class ViewModelFactoryImpl(
            private val app: Application,
            private val sessionManager: AppInitializer
        ) : ViewModelProvider.AndroidViewModelFactory(app) {

            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only this class or one of its supertypes is accepted; any other requested class
                // throws.
                if (modelClass.isAssignableFrom(UpdatePasswordViewModel::class.java)) {
                    return UpdatePasswordViewModel(app, sessionManager) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class.")
                }
            }
        }

    }


    // Events


    private fun onUpdatePasswordAttempt() {
        Logger.info(message = "onStateUpdatePasswordAttempt()", TAG)
        setState(Loading)
    }

    private fun onUpdatePasswordComplete() {
        Logger.info(message = "onStateUpdatePasswordComplete()", TAG)
        setState(Success)
    }

    private fun onUpdatePasswordFailed(error: ResourceError?) {
        Logger.info(message = "onStateUpdatePasswordFailed()", TAG)
        // A null error, or an error with a null message, produces a Failure carrying an empty
        // string.
        val errorMsg = error?.message ?: ""
        setState(Failure(errorMsg))
    }


    // Actions

    fun updatePassword(oldPassword: String, newPassword: String, confirmNewPassword: String) {
        viewModelScope.launch {
            // All state changes below happen off the main thread, which is why setState posts
            // rather than sets.
            withContext(dispatcher) {

                Logger.info(message = "updatePassword()", TAG)

                onUpdatePasswordAttempt()

                getApplication<Application>()
                    .asUserApp()
                    .accountRepository()
                    .updatePassword(
                        oldPassword = oldPassword,
                        newPassword = newPassword,
                        newPasswordConfirmation = confirmNewPassword
                    )
                    .catch { e ->
                        Logger.error(
                            e.toException(),
                            TAG,
                            "updateProfile() message: ${e.message}"
                        )
                        // This handles exceptions thrown upstream of the catch, turning a null
                        // message into an empty string; after it runs, no further resources are
                        // collected.
                        setState(Failure(e.message ?: ""))
                    }
                    .collect { resource ->
                        when {
                            // isLoading is nullable, so a null value is treated like false and
                            // falls through to the success check.
                            resource.isLoading == true -> {
                                Logger.info(message = "updatePassword() loading...", TAG)
                            }
                            resource.isSuccessful -> {
                                val accountData = resource.data
                                Logger.info(message = "updatePassword() Successful", TAG)

                                // If the data or its accessToken is null, this block is skipped
                                // and Success is still posted below, without storing tokens or
                                // logging in.
                                accountData?.accessToken?.let { authResponse ->
                                    val application = getApplication<Application>()
                                    application
                                        .asAuthApp()
                                        .authRepository()
                                        .login(
                                            accessToken = authResponse.accessToken,
                                            refreshToken = authResponse.refreshToken
                                        )

                                    // Tokens are stored first, so the session manager logs in
                                    // after the auth repository already holds them.
                                    sessionManager.logIn(application)

                                    onUpdatePasswordComplete()
                                    // This leaves only the handling of the current resource, not
                                    // the flow, and keeps Success from being posted a second time.
                                    return@collect
                                }

                                onUpdatePasswordComplete()
                            }
                            else -> {
                                // A resource that is neither loading nor successful and has no
                                // error posts nothing, so the state stays at Loading.
                                resource.error?.let { error ->
                                    Logger.info(message = "updatePassword() Failure w/ error: $error", TAG)
                                    onUpdatePasswordFailed(error)
                                    return@collect
                                }
                            }
                        }
                    }
            }
        }
    }

    private fun setState(state: UpdatePasswordState) {
        // postValue works from a background thread and delivers on the main thread; if several
        // states are posted before delivery, observers see only the last one.
        mutableState.postValue(state)
    }

}
