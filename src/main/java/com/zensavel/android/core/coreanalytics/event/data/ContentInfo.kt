/*
 * Describes content by id and type, with optional series, channel and go-live fields.
 */
package com.zensavel.android.core.coreanalytics.event.data

import com.zensavel.android.core.coremodel.model.item.ItemType

data class ContentInfo(
    val uuid: String,
    val type: ItemType,
    val seriesId: String?,
    val seriesName: String?,
    val channelId: String?,
    val goLiveDate: String?
)
