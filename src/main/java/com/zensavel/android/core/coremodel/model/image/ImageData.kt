/*
 * Pairs an image's ImageAttributes with its ImageLinks in one serializable value.
 */
package com.zensavel.android.core.coremodel.model.image

import java.io.Serializable

data class ImageData (
        val attributes: ImageAttributes,
        val links: ImageLinks
): Serializable
