/*
 * Holds the access, policy and signature fields nested in an upload response, decoded from JSON.
 */
package com.zensavel.android.core.aws.api.data.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only securityToken is renamed; every other JSON key must match its property name exactly,
 * including case.
 */
@Serializable
data class AwsServerSecurity(
    val acl: String,
    val key: String,
    val AWSAccessKeyId: String,
    @SerialName("x-amz-security-token")
    val securityToken: String,
    val policy: String,
    val signature: String
)
