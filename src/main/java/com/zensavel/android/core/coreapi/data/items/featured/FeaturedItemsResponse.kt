/*
 * Carries one page of featured items with page number, page count and total results under the
 * shared paged-response contract.
 */
package com.zensavel.android.core.coreapi.data.items.featured

import com.zensavel.android.core.coreapi.data.page.PagedDataResponse
import com.zensavel.android.core.coremodel.model.featured.FeaturedItemData

data class FeaturedItemsResponse(
    override val data: List<FeaturedItemData>,
    override val page: Int,
    override val totalPages: Int,
    override val totalResults: Long
) : PagedDataResponse<FeaturedItemData>
