/*
 * Wraps a list of RTTVScheduleData entries under one data property.
 */
package com.zensavel.legacy.models

import com.zensavel.android.core.coremodel.model.rttv.schedule.RTTVScheduleData

data class RTTVScheduleResponse(
    val data: List<RTTVScheduleData>
)
