/*
 * Runs a forgot-password account lookup and exposes its progress to observers as LiveData.
 * forgotPassword launches a coroutine in viewModelScope and moves it onto the injected dispatcher.
 * It then posts Attempt and collects the flow from oauthRepository.lookupAccount. Success maps to
 * Complete, Failure maps to Failed with the error's extraInfo, and an exception thrown by the flow
 * maps to Failed with its message. Every state change goes through publish, and the companion
 * factory builds instances with the default dispatcher.
 */
package com.zensavel.legacy.login.forgot

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import com.zensavel.android.core.coreapi.data.response.error.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import logging.AppLogger
import app.util2.asException as toLoggable
import oauth.OauthViewModel
import validation.StreamSelectedListener

/**
 * The dispatcher argument lets callers choose where the lookup runs. The factory below never
 * passes one, so instances it creates always use Dispatchers.IO.
 */
class ForgotPasswordViewModel(
    app: Application,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : OauthViewModel(app), DefaultLifecycleObserver {

    /**
     * Only publish writes this private backing field; observers see it through the read-only
     * state.
     */
    private val mutableState: MutableLiveData<StreamSelectedListener> = MutableLiveData()
    val state: LiveData<StreamSelectedListener> = mutableState

    init {
        AppLogger.debug("init()", TAG)
    }

    /**
     * Both lifecycle overrides only log after calling super; they change no state.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AppLogger.debug("onCreate() ", TAG)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AppLogger.debug("onDestroy() ", TAG)
    }

    private fun postAttempt() {
        AppLogger.debug("onStateForgotPasswordAttempt()", TAG)
        publish(StreamSelectedListener.Attempt)
    }

    private fun postComplete() {
        AppLogger.debug("onStateForgotPasswordComplete()", TAG)
        publish(StreamSelectedListener.Complete)
    }

    private fun postFailed(response: ErrorResponse) {
        AppLogger.debug("onStateForgotPasswordFailed()", TAG)
        // A null extraInfo becomes an empty string, so Failed always carries a non-null message.
        publish(StreamSelectedListener.Failed(response.extraInfo ?: ""))
    }

    fun forgotPassword(email: String) {
        AppLogger.debug("onForgotPassword()", TAG)
        viewModelScope.launch {
            // postAttempt runs on the dispatcher thread, not the main thread. That works only
            // because publish uses postValue.
            withContext(dispatcher) {
                postAttempt()
                oauthRepository.lookupAccount(email)
                    .catch {
                        // Exceptions thrown by the flow are logged and posted as Failed, so
                        // state does not stay at Attempt.
                        AppLogger.error(toLoggable(it), TAG, "onForgotPassword() message: ${it.message}")
                        publish(StreamSelectedListener.Failed(it.message ?: ""))
                    }
                    .collect {
                        when(it) {
                            is ApiResponse.Loading -> {}
                            is ApiResponse.Success -> {
                                val authResponse = it.data
                                AppLogger.debug("onForgotPassword() authResponse: $authResponse", TAG)
                                postComplete()
                            }
                            is ApiResponse.Failure -> {
                                AppLogger
                                    .chainDebug("onForgotPassword() code: ${it.code}", TAG)
                                    .chainDebug("onForgotPassword() exception.message: ${it.error.description}", TAG)
                                    .chainDebug("onForgotPassword() error: ${it.error.error}", TAG)
                                    .chainDebug("onForgotPassword() errors: ${it.error.errors}", TAG)
                                    .chainDebug("onForgotPassword() extra info: ${it.error.extraInfo}", TAG)
                                postFailed(it.error)
                            }
                        }
                    }
            }
        }
    }

    private fun publish(event: StreamSelectedListener) {
        // postValue is used because this is called from the dispatcher thread. If Attempt and
        // Complete are posted before the main thread runs, observers may see only Complete.
        mutableState.postValue(event)
    }

    companion object {
        private const val TAG = "AndroidLoginViewModel"

        fun createFactory(app: Application): ViewModelProvider.AndroidViewModelFactory = ForgotPasswordFactory(app)

        /**
         * Returns exactly what createFactory returns.
         */
        fun factory(app: Application): ViewModelProvider.AndroidViewModelFactory = createFactory(app)

        private class ForgotPasswordFactory(private val app: Application) : ViewModelProvider.AndroidViewModelFactory(app) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // isAssignableFrom accepts ForgotPasswordViewModel and its supertypes. Any other
                // requested class reaches the exception below.
                if (modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return ForgotPasswordViewModel(app) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class.")
            }
        }
    }
}
