package analytics3

import analytics.AnalyticsEvent

/**
 * Sent when the app is opened from a push notification; it has no properties.
 */
class MobilePushNotificationEvent : AnalyticsEvent {
    override fun name(): String = "Mobile Push Notification Opened"

    override fun properties(): Map<String, Any?> = emptyMap()
}
