/*
 * Handles one playback progress tick for non-premium users by recording the current second and
 * driving the ad-break state. It posts the new second to the view model and finds the ad timeline
 * that contains it. It then compares that second with the timeline's start and end. At a start
 * while idle, it marks the break started, may pause playback and enqueues start events. At an end,
 * it either completes the break and resumes playback, or continues to the next timeline while
 * enqueuing end and start events. State is read from the view model's `.value` holders and written
 * back with `postValue`.
 */
package com.zensavel.legacy.player

import ads.state.AdState
import android.app.Application
import app.util2.TimeConverter
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import com.zensavel.android.feature.video.ad.io.AdWorker
import logging.Logger
import java.util.Locale
import kotlin.math.abs

private const val TAG = "PlayerViewModel"

/**
 * `millis` is the player position in milliseconds. `enabled` is forwarded unchanged to every
 * AdWorker enqueue call.
 */
internal class ProgressChangedCoroutine(
	private val viewModel: PlayerViewModel,
	private val millis: Int,
	private val enabled: Boolean,
) {
	suspend fun runCoroutine() {
		// Premium members skip all seek tracking and ad handling.
		if (viewModel.downloadManager.observeCurrentUser().value.isPremiumMember) {
			return
		}

		val currentSeconds = viewModel.seekPosition.value
		val newSeconds = TimeConverter.millisToSeconds(millis.toLong())

		// A stored -1 means no position has been recorded yet, so that tick always proceeds. A
		// tick that maps to the same second as the stored one returns early.
		if (currentSeconds != -1 && currentSeconds == newSeconds) {
			return
		}

		viewModel.seekPositionData.postValue(newSeconds)
		val adTimelines = viewModel.adTimelines.value ?: return
		// The ranges include both ends, so the end second still matches. If timelines share a
		// boundary second, the first one in list order wins. Seconds outside every timeline stop
		// the tick here.
		val currentTimeline = adTimelines.firstOrNull { adTimeline ->
			TimeConverter.millisToSeconds(millis.toLong()) in adTimeline.startTimeSeconds..adTimeline.endTimeSeconds
		} ?: return

		val currentTimelineIndex = adTimelines.indexOf(currentTimeline)
		// `nextTimeline` is null when the current timeline is the last list entry.
		val nextTimeline = adTimelines.getOrNull(currentTimelineIndex + 1)

		val adState = viewModel.adBreakHandled.value

		// Only the exact start or end second changes state. Any second in between only updates the
		// remaining time.
		when (newSeconds) {
			currentTimeline.startTimeSeconds -> {
				Logger.log("onProgressChanged() ad starting", TAG)
					.log("onProgressChanged() currentAdState: $adState", TAG)

				when (adState) {
					is AdState.Idle -> {
						// If the ad break is first overall, pause the video
						if (currentTimeline.breakIndex == 0) {
							viewModel.playerService.pause()
						}

						viewModel.adBreakHandledData.postValue(AdState.Started(currentTimeline))
						// This is the remaining seconds in the ad. For example, start 30 and end
						// 45 give abs(30 - 45) = 15.
						viewModel.adBreakSourceData.postValue(abs(newSeconds - currentTimeline.endTimeSeconds))
						Logger.log("onProgressChanged() timeline: $currentTimeline", TAG)

						viewModel.playerVideo.value?.itemData?.let { itemData ->
							// If the ad break is first overall, enqueue AdBreakStarted
							if (currentTimeline.breakIndex == 0) {
								AdWorker.enqueueAdBreakStarted(viewModel.getApplication<Application>(), currentTimeline.adId, itemData.uuid, itemData.type.name.lowercase(Locale.ROOT), millis.toLong(), enabled)
							}
							// If `playerVideo` or its `itemData` is null, no events are enqueued,
							// but the Started state above has already been posted.
							AdWorker.enqueueAdIndividualStarted(viewModel.getApplication<Application>(), currentTimeline.adId, itemData.uuid, itemData.type.name.lowercase(Locale.ROOT), millis.toLong(), enabled)
						}
					}
					else -> {
						// A start second reached while the state is not Idle changes nothing.
						return
					}
				}
			}
			currentTimeline.endTimeSeconds -> {
				when {
					adState is AdState.Idle -> {
						Logger.log("onProgressChanged() progressed into an an break while AdState is Default. Most likely from reverse seeking. Returning", TAG)
						return
					}
					// This is the last timeline of the break: resume playback, send the
					// individual-end and break-completed events, then mark the break Complete.
					currentTimeline.isLast -> {
						Logger.log("onProgressChanged() isLast: ${currentTimeline.isLast}", TAG)
							.log("onProgressChanged() adState: $adState", TAG)
						Logger.log("onProgressChanged() ad break completed: $currentTimeline", TAG)
							.log("onProgressChanged() adState: $adState", TAG)

						viewModel.playerService.resume()

						viewModel.playerVideo.value?.let { videoData ->
							val itemType = videoData.itemData.type.name.lowercase(Locale.ROOT)

							AdWorker.enqueueAdIndividualEnded(viewModel.getApplication<Application>(), currentTimeline.adId, videoData.itemData.uuid, itemType, millis.toLong(), enabled)
							AdWorker.enqueueAdBreakCompleted(viewModel.getApplication<Application>(), currentTimeline.adId, videoData.itemData.uuid, itemType, millis.toLong(), enabled)
						}

						viewModel.adBreakHandledData.postValue(AdState.Complete(currentTimeline))
						// At the end second this is always abs(end - end) = 0.
						viewModel.adBreakSourceData.postValue(abs(newSeconds - currentTimeline.endTimeSeconds))
						Logger.log("onProgressChanged() timeline: $currentTimeline", TAG)
					}
					else -> {
						Logger.log("onProgressChanged() isLast: ${currentTimeline.isLast}", TAG)
							.log("onProgressChanged() adState: $adState", TAG)
						// More timelines follow in this break. The current ad's end event and the
						// next ad's start event are both sent here. When the next ad's own start
						// second arrives, the state is Continuing rather than Idle, so the start
						// branch does not send it again.
						Logger.log("onProgressChanged() ad ending: ${currentTimeline.adId} | continuing with: $nextTimeline", TAG)

						viewModel.playerVideo.value?.let { videoData ->
							val itemUuid = videoData.itemData.uuid
							val itemType = videoData.itemData.type.name.lowercase(Locale.ROOT)

							AdWorker.enqueueAdIndividualEnded(viewModel.getApplication<Application>(), currentTimeline.adId, itemUuid, itemType, millis.toLong(), enabled)

							// With no next timeline, only the end event goes out, yet Continuing
							// is still posted with a null next timeline.
							if (nextTimeline != null) {
								AdWorker.enqueueAdIndividualStarted(viewModel.getApplication<Application>(), nextTimeline.adId, itemUuid, itemType, millis.toLong(), enabled)
							}
						}

						viewModel.adBreakHandledData.postValue(AdState.Continuing(currentTimeline, nextTimeline))
						viewModel.adBreakSourceData.postValue(abs(newSeconds - currentTimeline.endTimeSeconds))
						Logger.log("onProgressChanged() timeline: $currentTimeline", TAG)
					}
				}
			}
			else -> {
				// Between start and end, only the remaining time is posted, whatever the state.
				// For example, second 40 in an ad ending at 45 posts 5.
				viewModel.adBreakSourceData.postValue(abs(newSeconds - currentTimeline.endTimeSeconds))
			}
		}
	}
}
