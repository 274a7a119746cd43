/*
 * Records an ad click for the current ad break when both an active break and a loaded video exist.
 * It sends the break id, the video's uuid and lowercased type, the playback position and the
 * reveal flag to the ad worker.
 */
package com.zensavel.legacy.player

import android.app.Application
import com.zensavel.android.core.brightcove.corebrightcove.data.PlayerVideo
import com.zensavel.android.core.video.ad.data.AdBreakAd
import com.zensavel.android.feature.video.ad.io.AdWorker
import logging2.Logger4
import java.util.Locale

internal class AdClickHandler(private val model: PlayerViewModel, private val position: Int, private val reveal: Boolean) {
	suspend operator fun invoke() {
		Logger4.log("onAdClicked()", "PlayerViewModel", true)

		// Without an active break there is nothing to report, so the click is dropped.
		val ad: AdBreakAd? = model.getAdBreak().value
		Logger4.log("onAdClicked() ad: $ad", "PlayerViewModel", true)
		if (ad != null) {
			// Locale.ROOT keeps the type name's lowercasing the same on every device locale.
			model.playerVideo.value?.let { playerVideo: PlayerVideo ->
				AdWorker.enqueueAdClicked(
						model.getApplication<Application>(),
						ad.breakId,
						playerVideo.itemData.uuid,
						playerVideo.itemData.type.name.lowercase(Locale.ROOT),
						position.toLong(),
						reveal)
			}
		}
	}
}
