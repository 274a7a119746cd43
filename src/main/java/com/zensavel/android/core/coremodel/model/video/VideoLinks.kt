/*
 * Carries the shows link string of a video as a Serializable value.
 */
package com.zensavel.android.core.coremodel.model.video

import java.io.Serializable

data class VideoLinks (
    val shows: String
) : Serializable
