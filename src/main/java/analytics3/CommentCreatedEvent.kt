package analytics3

import analytics.AnalyticsEvent

/**
 * Sent after a comment was posted, with what it was posted under: a topic (an item type such as
 * "episode") or, for a reply, "topic" and the parent comment's uuid.
 */
class CommentCreatedEvent(parentType: String, parentId: String) : AnalyticsEvent {
    private val eventProperties: Map<String, Any?> = mapOf("parent_type" to parentType, "parent_id" to parentId)

    override fun name(): String = "Comment Created"

    override fun properties(): Map<String, Any?> = eventProperties
}
