/*
 * Holds a live stream's own link and an optional schedule link.
 */
package com.zensavel.android.core.coremodel.model.livestream

import java.io.Serializable

data class LiveStreamLinks(
    val self: String,
    val schedule: String?
) : Serializable
