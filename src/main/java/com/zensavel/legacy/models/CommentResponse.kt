/*
 * Wraps one CommentData as the data field of a single-comment response.
 */
package com.zensavel.legacy.models

data class CommentResponse(val data: CommentData)
