/*
 * Pairs a rating string with one item, identified by uuid and type.
 */
package com.zensavel.legacy.models

import com.zensavel.android.core.coremodel.model.item.ItemType

data class ItemRating(
    val itemUuid : String,
    val itemType : ItemType,
    val rating : String
)
