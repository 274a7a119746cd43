/*
 * Watches a pending Cast queue request and reports it to the view model. It registers a status
 * listener first and then waits for the result. On a successful status it posts an added-to-queue
 * state, so observers learn of the queued item only through that listener.
 */
package com.zensavel.legacy.player

import app.cast.CastResult
import app.cast4.RemoteMediaState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.Status
import logging2.Logger4

internal class AddToCastQueueHandler(private val castResult: CastResult, private val model: PlayerViewModel) {

	/**
	 * Logs every status field, including the nested connection result, and posts AddedToQueue only
	 * when the status reports success. Interrupted, cancelled or failed statuses change no state.
	 */
	private fun logStatus(castResult: CastResult, status: Status) {
		Logger4.log("onAddToCastQueue().addStatusListener() status: $status", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.isSuccess: ${status.isSuccess}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.isInterrupted: ${status.isInterrupted}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.isCanceled: ${status.isCanceled}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.connectionResult: ${status.connectionResult}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.connectionResult.isSuccess: ${status.connectionResult?.isSuccess}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.connectionResult.errorCode: ${status.connectionResult?.errorCode}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.connectionResult.errorMessage: ${status.connectionResult?.errorMessage}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.connectionResult.resolution: ${status.connectionResult?.resolution}", "PlayerViewModel")
		Logger4.log("onAddToCastQueue().addStatusListener() status.resolution: ${status.resolution}", "PlayerViewModel")

		if (status.isSuccess) {
			// postValue hands the value to the main thread, so it can be called from the
			// listener's callback.
			model.loadingStateData.postValue(RemoteMediaState.AddedToQueue(castResult))
		}
	}

	suspend operator fun invoke() {
		Logger4.log("onAddToCastQueue()", "PlayerViewModel")
		// When pendingResult is null, no listener is attached and nothing is awaited, so no state
		// is ever posted.
		castResult.pendingResult?.addStatusListener { status: Status ->
			logStatus(castResult, status)
		}
		// The awaited result is not used; the listener above reports the outcome. The cast throws
		// a ClassCastException if the result is some other type.
		castResult.pendingResult?.await() as RemoteMediaClient.MediaChannelResult?
	}
}
