/*
 * Runs three fire-and-forget updates to the user's account: colour, email and sex. Each call
 * starts a coroutine in viewModelScope, switches to the injected dispatcher and gets the
 * application's accountRepository. It then collects the flow that the update returns. Each
 * loading, success or failure state and any thrown error is only written to the log, and nothing
 * is returned or stored.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.user.extensions.asUserApp
import app.util2.ThrowableUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import logging2.Logger

class SettingsViewModel(
    app: Application,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : AndroidViewModel(app) {

    /**
     * The framework uses this constructor, which passes Dispatchers.Main for the update work and
     * Dispatchers.IO for the second slot.
     */
    constructor(app: Application) : this(app, Dispatchers.Main, Dispatchers.IO)

    init {
        Logger.log("init()", LOG_TAG)
    }

    /**
     * The coroutine is cancelled with viewModelScope when the view model is cleared, so collection
     * stops if the screen goes away mid-update.
     */
    fun updateColor(value: Int) {
        viewModelScope.launch {
            withContext(dispatcher) {
               // catch sees only errors thrown by the repository's flow, not by the collect block;
               // it logs them and completes the flow quietly.
               getApplication<Application>().asUserApp()
                   .accountRepository
                   .updateColor(value)
                   .catch { cause ->
                       Logger.logError(ThrowableUtils.toException(cause), LOG_TAG, "updateColor() exception.message: ${cause.message}")
                   }.collect { result ->
                       when {
                         // Branches are tested in order, so a result with loading true is logged
                         // as loading even if it also has success or an error; a result matching
                         // none is skipped.
                         result.loading == true -> Logger.log("updateColor() loading...", LOG_TAG)
                         // data is printed as it is, including null.
                         result.isSuccess -> result.data.let {
                             Logger.log("updateColor() Successful w/ user: $it", LOG_TAG)
                         }
                         result.error != null -> {
                             Logger.log("updateColor() Failure w/ error: ${result.error}", LOG_TAG)
                         }
                       }
               }
            }
        }
    }

    fun updateEmail(email: String) {
        viewModelScope.launch {
            withContext(dispatcher) {
                Logger.log("updateEmail()", LOG_TAG, true)
                getApplication<Application>().asUserApp()
                    .accountRepository
                    .updateEmail(email)
                    .catch { cause ->
                        Logger.logError(ThrowableUtils.toException(cause), LOG_TAG, "updateEmail() message: ${cause.message}")
                    }.collect { resource ->
                        if (resource.loading == true) { Logger.log("updateEmail() loading...", LOG_TAG) }
                        else if (resource.isSuccess) {
                            Logger.log("updateEmail() Successful w/ user: ${resource.data}", LOG_TAG)
                        } else if (resource.error != null) {
                            Logger.log("updateEmail() Failure w/ error: ${resource.error}", LOG_TAG)
                        }
                }
            }
        }
    }

    fun updateSex(value: String) {
        viewModelScope.launch {
            withContext(dispatcher) {
                getApplication<Application>().asUserApp().accountRepository
                    .updateSex(value)
                    .catch { cause ->
                        val exception = ThrowableUtils.toException(cause)
                        // message may be null, which the template writes as the text null.
                        cause.message.let {
                            Logger.logError(exception, LOG_TAG, "updateSex() exception.message: $it")
                        }
                }.collect { resource ->
                    if (resource.loading == true) { Logger.log("updateSex() loading...", LOG_TAG) }
                    else if (resource.isSuccess) {
                        Logger.log("updateSex() Successful w/ user: ${resource.data}", LOG_TAG)
                    } else if (resource.error != null) {
                        Logger.log("updateSex() Failure w/ error: ${resource.error}", LOG_TAG)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared tag for every log line from this view model.
         */
        private const val LOG_TAG = "SettingsVm"
    }
}
