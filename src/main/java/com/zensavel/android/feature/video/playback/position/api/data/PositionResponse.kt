/*
 * Pairs a uuid with a string value and has a kotlinx.serialization serializer.
 */
package com.zensavel.android.feature.video.playback.position.api.data

import kotlinx.serialization.Serializable

@Serializable
data class PositionResponse(
    val uuid: String,
    val value: String
)
