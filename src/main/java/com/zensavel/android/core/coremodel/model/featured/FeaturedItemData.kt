/*
 * Ties a featured entry, keyed by an overridden uuid, to a type string and an optional item.
 */
package com.zensavel.android.core.coremodel.model.featured

import com.zensavel.android.core.coremodel.model.UUIDDataModel
import com.zensavel.android.core.coremodel.model.item.ItemData

/**
 * Star projections let item hold an ItemData of any type arguments, or null.
 */
data class FeaturedItemData(
    override val uuid: String,
    val type: String,
    val item: ItemData<*, *>?,
) : UUIDDataModel()
