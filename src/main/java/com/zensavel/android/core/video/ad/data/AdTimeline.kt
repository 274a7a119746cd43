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
    val breakIndex: Int = adId.split("_").lastOrNull()?.toIntOrNull() ?: -1,
    val isLast: Boolean = false,
    val adBreakSize: Int = 0
) {
    /**
     * The Java form of the defaults: with bit 32 of [mask] set, [breakIndex] takes its default
     * (the number after the id's last "_").
     */
    constructor(
        adId: String,
        startTimeSeconds: Int,
        endTimeSeconds: Int,
        durationSeconds: Int,
        index: Int,
        breakIndex: Int,
        isLast: Boolean,
        adBreakSize: Int,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        adId, startTimeSeconds, endTimeSeconds, durationSeconds, index,
        if (mask and 32 != 0) adId.split("_").lastOrNull()?.toIntOrNull() ?: -1 else breakIndex,
        isLast, adBreakSize
    )
}
