/*
 * Wraps ListData so decoding expects it under a top-level data key.
 */
package com.zensavel.legacy.models

import kotlinx.serialization.Serializable

@Serializable
data class ListResponse(
    val data : ListData
)
