/*
 * Flat display fields built by getFeaturedData; title, smallTitle and subtitle stay null when an
 * item kind does not fill them.
 */
package com.zensavel.legacy.models

import com.zensavel.android.core.coremodel.model.image.ImageIncludedData

data class FeaturedData(
    val title: String?,
    val smallTitle: String?,
    val subtitle: String?,
    val description: String,
    val imageIncludedData: ImageIncludedData,
    val isAvailable: Boolean,
    val isLive: Boolean,
    val downloadable: Boolean,
    val uuid: String
)
