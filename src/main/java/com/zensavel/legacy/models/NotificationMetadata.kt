/*
 * Describes a notification's metadata as a flat set of properties. Gson's SerializedName binds
 * each one to a dotted JSON key such as "notify.notification_id", so the dot belongs to the key
 * name and does not mean a nested object. The notify keys carry the template token and
 * notification id. The extra keys carry link targets and show, episode, stream and comment
 * details.
 */
package com.zensavel.legacy.models

import com.google.gson.annotations.SerializedName

/**
 * Only notifyNotificationID and extraUrl are declared non-null, and every other property may be
 * null when its key is absent. The comment author fields come in two parallel sets, and the second
 * set uses the new_comment prefix.
 */
data class NotificationMetadata(
    @SerializedName("notify.template_token") val notifyTemplateToken: NotificationToken?,
    @SerializedName("notify.notification_id") val notifyNotificationID: String,
    @SerializedName("extra.deep_linking_url") val extraDeepLinkingUrl: String?,
    @SerializedName("extra.url") val extraUrl: String,
    @SerializedName("extra.show_name") val extraShowName: String?,
    @SerializedName("extra.episode_name") val extraEpisodeName: String?,
    @SerializedName("extra.episode_image_url") val extraEpisodeImageUrl: String?,
    @SerializedName("extra.stream_event_name") val extraStreamEventName: String?,
    @SerializedName("extra.stream_image_url") val extraStreamImageUrl: String?,
    @SerializedName("extra.stream_uuid") val extraStreamUUID: String?,
    @SerializedName("extra.episode_uuid") val extraEpisodeUUID: String?,
    @SerializedName("extra.comment_uuid") val extraCommentUUID: String?,
    @SerializedName("extra.comment_author_member_tier") val extraCommentAuthorMemberTier: String?,
    @SerializedName("extra.comment_author_profile_image_url") val extraCommentAuthorProfileImageUrl: String?,
    @SerializedName("extra.comment_author_username") val extraCommentAuthorUsername: String?,
    @SerializedName("extra.comment_body") val extraCommentBody: String?,
    @SerializedName("extra.new_comment_author_member_tier") val extraNewCommentAuthorMemberTier: String?,
    @SerializedName("extra.new_comment_author_profile_image_url") val extraNewCommentAuthorProfileImageUrl: String?,
    @SerializedName("extra.new_comment_author_username") val extraNewCommentAuthorUsername: String?,
    @SerializedName("extra.new_comment_body") val extraNewCommentBody: String?
)
