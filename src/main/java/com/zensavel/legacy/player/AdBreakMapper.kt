package com.zensavel.legacy.player

import com.zensavel.android.core.brightcove.corebrightcove.data.PlayerVideo
import com.zensavel.android.core.video.ad.data.AdBreakAd
import logging2.Logger4

/**
 * Maps a [PlayerVideo] to its ad breaks, or to an empty list when it has none.
 */
internal object AdBreakMapper : (PlayerVideo) -> List<AdBreakAd> {
	override operator fun invoke(playerVideo: PlayerVideo): List<AdBreakAd> {
		// A null videoData, attributes or adBreakAds yields an empty list, so callers never
		// receive null.
		val adBreaks: List<AdBreakAd> = playerVideo.videoData?.attributes?.adBreakAds ?: emptyList()
		Logger4.log("playerVideo.map() -> adBreaks:$adBreaks", "PlayerViewModel")
		return adBreaks
	}
}
