/*
 * Holds the watch-time repository for the home screen, built from the application and its remote
 * client, exposes the repository's positions LiveData and starts played-position lookups for a set
 * of uuids.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.extensions.getRemoteApp
import app.playback2.WatchTimeRepo
import app.util2.ThrowableUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.AppLogger
import viewmodel.BaseViewModel

internal class HomeViewModel(app: Application, private val dispatcher: CoroutineDispatcher) : BaseViewModel(app) {
    /**
     * The primary constructor lets a dispatcher be injected; this one takes Dispatchers.IO.
     */
    constructor(app: Application) : this(app = app, dispatcher = Dispatchers.IO)

    private val repository = WatchTimeRepo(
        context = app,
        serverConfig = app.getRemoteApp().client,
    )

    val liveData = repository.positionsLiveData

    init {
        AppLogger.logDebug("init()", "HomeViewModel")
    }

    /**
     * Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared, and switches
     * to the injected dispatcher for the repository call. Errors raised by the flow are logged by
     * catch, which ends the collection, while emitted values are only logged here. catch covers
     * only the upstream flow, not the collect block.
     */
    fun checkPlaybackPositions(uuids: Set<String>) {
        viewModelScope.launch {
            withContext(dispatcher) {
                AppLogger.logDebug("checkPlaybackPositions() uuids.size: ${uuids.size}", "HomeViewModel")

                val responseFlow = repository.getPlayedPositions(uuids)
                responseFlow.catch {
                    AppLogger.logException(
                        ThrowableUtils.toException(it),
                        "HomeViewModel",
                        "checkPlaybackPositions() message: ${it.message}",
                    )
                }.collect {
                    AppLogger.logDebug("checkPlaybackPositions() response: $it", "HomeViewModel")
                }
            }
        }
    }

    companion object
}
