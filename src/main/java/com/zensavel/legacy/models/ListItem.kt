/*
 * One entry in ListData.items, identifying an item by type and uuid.
 */
package com.zensavel.legacy.models

import com.zensavel.android.core.coremodel.model.item.ItemType
import kotlinx.serialization.Serializable

@Serializable
data class ListItem(
    val type: ItemType,
    val uuid: String
)
