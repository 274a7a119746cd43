/*
 * Captures player position, length, volume and full-screen state.
 */
package com.zensavel.android.core.coreanalytics.event.data

data class PlayerInfo(
    val positionInSec: Int?,
    val totalLength: Int?,
    val volume: Int,
    val isFullScreen: Boolean
)
