/*
 * Wraps the single CommentData returned after posting a comment.
 */
package com.zensavel.legacy.models

data class PostCommentResponse(
    val data: CommentData
)
