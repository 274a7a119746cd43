/*
 * Records where playback stopped and queues a watch-time save for the item. It optionally posts
 * the position, checks whether the user is at least a free member, and resolves the item uuid. The
 * save carries the position, its percentage of the duration and the membership flag.
 */
package com.zensavel.legacy.player

import android.app.Application
import app.util2.ProgressUtils.percentOfInt
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import com.zensavel.android.feature.video.playback.position.io.WatchTimeWorker
import logging.Logger

private const val TAG = "PlayerViewModel"

internal class UpdateLeavingPositionCoroutine(
	private val position: Int,
	private val savePosition: Boolean,
	private val viewModel: PlayerViewModel,
	private val duration: Int,
	private val itemUuid: String
) {
	suspend fun runCoroutine() {
		Logger.log("onUpdateLeavingPosition() position: $position", TAG)
		if (savePosition) viewModel.lastPlaybackTimeData.postValue(position)

		val userData = viewModel.downloadManager.observeCurrentUser().value
		// A null user counts as not a free member.
		val freeMember = userData?.isAtLeastFreeMember ?: false
		if (freeMember) {
			Logger.log("onUpdateLeavingPosition() percentage: ${percentOfInt(position, duration)}", TAG)
		}

		// An empty `itemUuid` falls back to the playing item's uuid. If the video, its item data
		// or that uuid is null, the method returns without saving.
		val itemUuid = itemUuid.ifEmpty {
			val videoData = viewModel.playerVideo.value ?: return
			val itemData = videoData.itemData ?: return
			itemData.uuid ?: return
		}

		WatchTimeWorker.enqueueSaveWatchTime(viewModel.getApplication<Application>(), itemUuid, position, percentOfInt(position, duration), freeMember)
	}
}
