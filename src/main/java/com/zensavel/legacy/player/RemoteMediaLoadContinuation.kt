/*
 * Follows a cast media load by adding a status listener to the cast result's pending result and
 * then awaiting that result. The listener logs each field of the status it receives. Only on a
 * successful status does it post a loaded state with the cast result to the model's loading state.
 * Failed, interrupted or canceled statuses are only logged and leave the loading state as it was.
 */
package com.zensavel.legacy.player

import app.cast.CastResult
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import logging.Logger
import app.cast4.RemoteMediaState

class RemoteMediaLoadContinuation(
    private val castResult: CastResult,
    private val savedPlayerViewModel: PlayerViewModel,
) {

    /**
     * Uses postValue, which may be called from any thread, because the pending result, not this
     * coroutine, calls the listener.
     */
    private fun logRemoteMediaStatus(savedPlayerViewModel: PlayerViewModel, castResult: CastResult, status: Status) {
        with(Logger) {
            AppLogger.andLog("onLoadRemoteMedia().addStatusListener() status: $status", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.isSuccess: ${status.isSuccess}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.isInterrupted: ${status.isInterrupted}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.isCanceled: ${status.isCanceled}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.connectionResult: ${status.connectionResult}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.connectionResult.isSuccess: ${status.connectionResult?.isSuccess}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.connectionResult.errorCode: ${status.connectionResult?.errorCode}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.connectionResult.errorMessage: ${status.connectionResult?.errorMessage}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.connectionResult.resolution: ${status.connectionResult?.resolution}", "PlayerViewModel")
                .andLog("onLoadRemoteMedia().addStatusListener() status.resolution: ${status.resolution}", "PlayerViewModel")
        }

        if (status.isSuccess) {
            savedPlayerViewModel.loadingStateData.postValue(
                RemoteMediaState.RemoteMediaLoaded(castResult)
            )
        }
    }

    suspend fun CoroutineScope.invoke() {
        with(Logger) {
            AppLogger.andLog("onLoadRemoteMedia()", "PlayerViewModel")
        }
        // When pendingResult is null, neither the listener nor the await runs, and no loaded state
        // is posted.
        castResult.pendingResult?.addStatusListener { status: Status ->
            logRemoteMediaStatus(savedPlayerViewModel, castResult, status)
        }
        // The awaited value is discarded. The outcome reaches the model only through the listener
        // above.
        castResult.pendingResult?.await()
    }
}
