/*
 * Carries one page of items, star-projected so mixed item types share one list, plus page number
 * and totals.
 */
package com.zensavel.android.core.coreapi.data.items

import com.zensavel.android.core.coreapi.data.page.PagedDataResponse
import com.zensavel.android.core.coremodel.model.item.ItemData

data class ItemsResponse(
    override val data: List<ItemData<*, *>>,
    override val page: Int,
    override val totalPages: Int,
    override val totalResults: Long
) : PagedDataResponse<ItemData<*, *>>
