package analytics3

import analytics.AnalyticsEvent

/**
 * Sent when the sign-up button is clicked, with the name of the place the login flow was opened
 * from.
 */
class SignupButtonClickedEvent(location: String) : AnalyticsEvent {
    private val eventProperties: Map<String, Any?> = mapOf("location" to location)

    override fun name(): String = "Signup Button Clicked"

    override fun properties(): Map<String, Any?> = eventProperties
}
