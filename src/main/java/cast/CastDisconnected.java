/*
 * Session state for a disconnected cast session, carrying a ContentState that is never null.
 */
package cast;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.ContentState;

public final class CastDisconnected extends CastSessionState {
    private final ContentState playbackState;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashCode depend only on playbackState, so two instances with equal states
        // are interchangeable as keys.
        if (!(obj instanceof CastDisconnected)) {
            return false;
        }
        return Intrinsics.areEqual(this.playbackState, ((CastDisconnected) obj).playbackState);
    }

    public int hashCode() {
        return this.playbackState.hashCode();
    }

    public String toString() {
        return "CastDisconnected(playbackState=" + this.playbackState + ")";
    }

    public CastDisconnected(ContentState playbackState) {
        super(null);
        // Rejects a null state, which hashCode relies on.
        Intrinsics.checkNotNullParameter(playbackState, "playbackState");
        this.playbackState = playbackState;
    }
}
