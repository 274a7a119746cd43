/*
 * Base of a closed state family; subclasses can only use the marker constructor, since the
 * no-argument one is private.
 */
package app.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SealedState {

    private SealedState() {
    }

    public SealedState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
