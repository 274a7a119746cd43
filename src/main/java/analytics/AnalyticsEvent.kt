package analytics

/**
 * An event for [analytics2.AnalyticsProvider.trackEvent]: its name, such as "Nav Item Clicked",
 * and its properties, such as the clicked item's name.
 */
interface AnalyticsEvent {
    fun name(): String

    fun properties(): Map<String, Any?>
}
