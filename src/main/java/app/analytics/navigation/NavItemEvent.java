/*
 * Base for nav item click analytics events: every subclass reports the event name "Nav Item
 * Clicked" and a one-entry properties map keyed "name" that holds the string its constructor
 * passed in.
 */
package app.analytics.navigation;

import java.util.Map;

import analytics.AnalyticsEvent;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.TuplesKt;

/**
 * {@link AnalyticsEvent} class for tracking events for nav item clicks.
 */
public abstract class NavItemEvent implements AnalyticsEvent {

    @Override
    public String name() {
        return "Nav Item Clicked";
    }

    @Override
    public Map properties() {
        return this.eventProperties;
    }

    private final Map eventProperties;

    /**
     * The marker argument is ignored; subclasses pass null and only the name reaches the map.
     */
    public NavItemEvent(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    private NavItemEvent(String name) {
        this.eventProperties = MapsKt.mapOf(TuplesKt.to("name", name));
    }
}
