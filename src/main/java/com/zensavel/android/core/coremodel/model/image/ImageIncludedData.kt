/*
 * Wraps a nullable ImageData list, so readers must handle null apart from empty.
 */
package com.zensavel.android.core.coremodel.model.image

import java.io.Serializable

data class ImageIncludedData (
        val images: List<ImageData>?
): Serializable
