/*
 * Describes one comment: its text, author fields, string timestamps, flag counts and an optional
 * list of child comments of the same type.
 */
package com.zensavel.legacy.models

import com.zensavel.android.core.coremodel.model.UUIDDataModel
import java.io.Serializable

data class CommentData(
    override val uuid: String,
    var message: String,
    val ownerName: String?,
    val createdAt: String,
    var deletedAt: String?,
    val ownerUuid: String?,
    val ownerImage: String?,
    val topicType: String,
    val flags: Flags?,
    var childCommentsTotalCount: Long,
    val childComments: List<CommentData>?
) : UUIDDataModel(), Serializable
