/*
 * Request body for a comment; a null parentUuid gives no parent.
 */
package com.zensavel.legacy.models

data class CommentBody(
    val topicUuid: String,
    val topicType: String,
    val parentUuid: String?,
    val message: String
)
