/*
 * Pairs a current page number with the total page count.
 */
package com.zensavel.android.core.coreapi.data.page

data class PageWithTotal(
    val currentPage: Int,
    val totalPages: Int
)
