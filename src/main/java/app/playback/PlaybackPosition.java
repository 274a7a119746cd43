/*
 * Immutable value that pairs a content uuid with an integer position. Two instances are equal when
 * both the uuid (compared null-safely) and the position match, and hashCode combines the same two
 * fields.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackPosition {
    private final String uuid;
    private final int position;

    public PlaybackPosition(String uuid, int position) {
        super();
        this.uuid = uuid;
        this.position = position;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final int getPosition() {
        return this.position;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PlaybackPosition)) {
            return false;
        } else {
            PlaybackPosition other = (PlaybackPosition)o;
            if (!Intrinsics.areEqual(this.uuid, other.uuid)) {
                return false;
            } else {
                return this.position == other.position;
            }
        }
    }


    @Override
    public int hashCode() {
        // Example: a uuid hash of 10 and position 5 give 10 * 31 + 5 = 315.
        return this.uuid.hashCode() * 31 + this.position;
    }


    @Override
    public String toString() {
        return "PlaybackPosition(uuid=" + this.uuid + ", position=" + this.position + ")";
    }
}
