package com.zensavel.android.core.video.ad.data

/**
 * Data class for ad timeline information.
 */
data class AdTimeline(
    val adId: String,
    val startTimeSeconds: Int,
    val endTimeSeconds: Int,
    val durationSeconds: Int,
    val index: Int,
    val breakIndex: Int = adId.split("_").lastOrNull()?.toInt() ?: -1,
    val isLast: Boolean = false,
    val adBreakSize: Int = 0
)
