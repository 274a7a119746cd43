/*
 * Serializes to a single-field JSON object holding one file name.
 */
package com.zensavel.android.core.aws.api.data.body

import kotlinx.serialization.Serializable

@Serializable
data class AwsFileNameBody(
    val filename: String
)
