/*
 * Common base type for cast session states such as connected and disconnected.
 */
package cast;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CastSessionState {
    private CastSessionState() {
    }

    public CastSessionState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
