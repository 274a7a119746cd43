package com.zensavel.android.core.video.ad.data

/**
 * Data class representing an ad interruption
 */
data class AdInterruption(
    val timeline: AdTimeline,
    val seekedFrom: Int,
    val seekedTo: Int
)
