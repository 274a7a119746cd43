/*
 * Holds one image's self link string as a serializable value.
 */
package com.zensavel.android.core.coremodel.model.image

import java.io.Serializable

data class ImageLinks (
    val self: String
): Serializable
