/*
 * Base of the route types. Each subclass passes null to the marker constructor.
 */
package app.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Route2 {
    public Route2(DefaultConstructorMarker marker) {
        this();
    }

    private Route2() {}
}
