/*
 * Serializable channel details where every field except description must be non-null.
 */
package com.zensavel.android.core.coremodel.model.channel

import java.io.Serializable

data class ChannelAttributes(
    val name: String,
    val brandColor: String,
    val slug: String,
    val description: String?,
) : Serializable
