/*
 * Holds an image's thumb, large and imageType strings as one serializable value.
 */
package com.zensavel.android.core.coremodel.model.image

import java.io.Serializable

data class ImageAttributes (
        val thumb: String,
        val large: String,
        val imageType: String
): Serializable
