/*
 * Models a JSON response carrying an upload URL, a file path read from "file_path", and nested
 * form fields.
 */
package com.zensavel.android.core.aws.api.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AwsServerInfo(
    @SerialName("file_path")
    val filePath: String,
    val url: String,
    val fields: AwsServerSecurity
)
