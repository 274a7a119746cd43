/*
 * Pairs a schedule entry's type and attributes with its included image data.
 */
package com.zensavel.android.core.coremodel.model.rttv.schedule

import com.zensavel.android.core.coremodel.model.image.ImageIncludedData

data class RTTVScheduleData(
    val type: String,
    val attributes: RTTVScheduleAttributes,
    val included: ImageIncludedData
)
