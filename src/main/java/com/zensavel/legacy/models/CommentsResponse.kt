/*
 * Carries one page of comments plus its page number, page count and total result count for
 * PagedDataResponse.
 */
package com.zensavel.legacy.models

import com.zensavel.android.core.coreapi.data.page.PagedDataResponse

data class CommentsResponse(
    override val data: List<CommentData>,
    override val totalPages: Int,
    override val page: Int,
    override val totalResults: Long
) : PagedDataResponse<CommentData>
