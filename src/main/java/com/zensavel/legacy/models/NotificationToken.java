/*
 * Kinds of notification, each mapped by Gson to and from the wire string in its annotation, for
 * example "new_episode" to EPISODE.
 */
package com.zensavel.legacy.models;

import com.google.gson.annotations.SerializedName;

public enum NotificationToken {
    @SerializedName("new_episode")
    EPISODE,
    @SerializedName("livestream_start")
    LIVE,
    @SerializedName("someone_mentions_me_in_an_svod_comment")
    COMMENT_MENTION,
    @SerializedName("someone_replies_to_my_comment")
    COMMENT_REPLY
}
