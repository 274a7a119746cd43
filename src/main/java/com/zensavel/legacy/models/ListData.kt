/*
 * Serializable list model, mapping the JSON keys owner_uuid and privacy_level onto camelCase
 * properties.
 */
package com.zensavel.legacy.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because name has a default, a JSON object without it decodes with null; items has no default, so
 * it is required.
 */
@Serializable
data class ListData(
    val id: Int,
    val type: String,
    val uuid: String,
    @SerialName("owner_uuid")
    val ownerUuid: String,
    @SerialName("privacy_level")
    val privacyLevel: String,
    val name: String? = null,
    val items: List<ListItem>
)
