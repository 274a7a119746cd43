package com.zensavel.legacy.live.chat.data

import app.chat2.ChatItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One chat line as the server sends it ("chat message", "announcement" and the history call).
 * [timeUser] ("<sent at, epoch ms>:<author id>") names the line in the moderators' /removeMsg.
 * The server's notices (announcements) carry their kind in [properties], the user a mute or block
 * is about in [userId], and the room's slow and first-only settings after the change.
 */
class ChatMessage : ChatItem, HasSlowProperties, HasFirstProperties {
    @JsonProperty("id")
    private var messageId: String? = null

    @JsonProperty("text")
    private var text: String? = null

    var roomId: String? = null
    var timeUser: String? = null
    var userId: String? = null
    var properties: Properties? = null

    /** Set by the app for lines that came as announcements; they are shown in italics. */
    @JsonIgnore
    @get:JvmName("isAnnouncement")
    var announcement: Boolean = false

    @JsonProperty("slow")
    override var isSlowEnabled: Boolean = false

    override var slowInterval: Int = 0

    @JsonProperty("firstOnly")
    override var isFirstOnlyEnabled: Boolean = false

    override fun getId(): String? = messageId

    override fun getMessage(): String? = text

    override fun toString(): String =
        "ChatMessage: id: $messageId | text: $text | timeUser: $timeUser | userId: $userId | " +
            "properties: $properties | announcement: $announcement"
}

/** The kind of a server notice ("mute", "block", "slow on", ...); null for a plain message. */
val ChatMessage.type: String?
    get() = properties?.type
