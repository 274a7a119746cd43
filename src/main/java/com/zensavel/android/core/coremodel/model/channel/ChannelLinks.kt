/*
 * Groups three required link strings for a channel in one Serializable value.
 */
package com.zensavel.android.core.coremodel.model.channel

import java.io.Serializable

data class ChannelLinks(
    val shows: String,
    val featuredItems: String,
    val episodes: String,
) : Serializable
