/*
 * Serializable settings for a feed entry's source, the item types it returns, and its display.
 */
package com.zensavel.android.core.coremodel.model.feedentry

import com.zensavel.android.core.coremodel.model.item.ItemType
import java.io.Serializable

/**
 * Only source and returnTypes are non-null; the other fields may be null.
 */
data class FeedEntryAttributes(
    val heading: String?,
    val linkTo: String?,
    val source: String,
    val returnTypes: List<ItemType>,
    val displayType: FeedEntryDisplayType?,
) : Serializable
