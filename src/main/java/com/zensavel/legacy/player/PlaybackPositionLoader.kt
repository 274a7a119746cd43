/*
 * Steps run in order, each able to end early: first the user must exist and be at least a free
 * member, then a current video must be loaded, then livestreams are skipped. Only then is the
 * tracker's position flow read, with its errors routed to PositionErrorHandler and its values to
 * PositionCollector.
 */
package com.zensavel.legacy.player

import com.zensavel.android.core.brightcove.corebrightcove.data.PlayerVideo
import com.zensavel.android.core.coremodel.model.livestream.extensions.isLiveStream
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import kotlinx.coroutines.flow.catch
import logging2.Logger4

/**
 * Loads the saved playback position of the current video and posts it to the [PlayerViewModel].
 * */
internal class PlaybackPositionLoader(private val model: PlayerViewModel) {
	suspend operator fun invoke() {
		// Reads the current user once, from the flow's current value, without waiting for updates.
		val user: UserData? = model.downloadManager.observeCurrentUser().value
		if (user == null || user.isAtLeastFreeMember.not()) {
			Logger4.log("getPlaybackPosition() Returning due to Anonymous user tier", "PlayerViewModel")
			return
		}

		Logger4.log("getPlaybackPosition() positions are default. Attempting to read playback position. ", "PlayerViewModel")

		// With no video loaded there is no uuid to look up, so it returns silently.
		val video: PlayerVideo = model.playerVideo.value ?: return

		// Livestreams have no resumable position.
		if (video.itemData.isLiveStream) {
			Logger4.log("getPlaybackPosition() is livestream. Skipping read of playback position.", "PlayerViewModel")
			return
		}

		Logger4.log("getPlaybackPosition() Not a livestream. Reading playback position.", "PlayerViewModel")
		Logger4.log("getPlaybackPosition() uuid: ${video.itemData.uuid}", "PlayerViewModel")
		Logger4.log("getPlaybackPosition() current before fetch: ${model.lastPlaybackTime.value}", "PlayerViewModel")

		// catch only handles errors raised upstream in the tracker flow, not errors in the
		// collector. After it logs, the flow ends normally and no position is posted.
		model.tracker.getPlayedPosition(video.itemData.uuid)
				.catch { t: Throwable -> PositionErrorHandler()(t) }
				.collect(PositionCollector(model))
	}
}
