/*
 * A page of results: its items, the page index, page count and total count.
 */
package com.zensavel.android.core.coreapi.data.page

interface PagedDataResponse<T> {
    val page: Int

    val totalPages: Int

    val totalResults: Long

    val data: List<T>
}
