/*
 * Sends a profile update (username, about, location) to the account repository reached through the
 * application, and logs each state that the returned flow reports. The work is launched in
 * viewModelScope, so it is cancelled when the view model is cleared. It runs on the injected
 * dispatcher, which the secondary constructor sets to Dispatchers.Default. Errors thrown by the
 * flow are logged and not passed on.
 */
package app.avatar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.user.extensions.asUserApp
import app.util2.ThrowableUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.AppLogger

class EditProfileViewModel(
    app: Application,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : AndroidViewModel(app) {
    
    // Uses the default and IO dispatchers
    constructor(
        app: Application
    ) : this(
        app,
        Dispatchers.Default,
        Dispatchers.IO
    )
    
    init {
        AppLogger.debug("init()", TAG)
    }
    
    fun updateProfile(username: String, about: String, location: String) {
        viewModelScope.launch {
            withContext(dispatcher) {
                // The repository is looked up from the application on every call. collect suspends
                // until the flow completes; if the flow throws, catch logs it and the coroutine
                // ends normally.
                asUserApp(getApplication())
                    .accountRepository.updateProfile(username, about, location)
                    .catch { exception ->
                        AppLogger.error(
                            ThrowableUtils.toException(exception), TAG,
                            "updateProfile() message: ${exception.message}"
                        )
                    }.collect { resource ->
                        when {
                            // The branches are checked in order, so a resource marked both loading
                            // and success is logged only as loading. A resource that matches none
                            // of the three is ignored.
                            resource.loading == true ->
                                AppLogger.debug("updateProfile() loading...", TAG)
                            resource.success == true ->
                                AppLogger.debug("updateProfile() Successful w/ user: ${resource.data}", TAG)
                            resource.error != null ->
                                AppLogger.debug("updateProfile() Failure w/ error: ${resource.error}", TAG)
                        }
                    }
            }
        }
    }
    
    companion object {
        private const val TAG = "EditProfileViewModel"
    }
}
