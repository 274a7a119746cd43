/*
 * Immutable snapshot of one item's user state: playback position in seconds, watchlist flag and
 * rating string, as built by ItemStateStore.getItemState. Value semantics come from equals and
 * hashCode, which both use those three fields, so two snapshots with the same values compare equal
 * and hash alike.
 */
package app.item;

import app.downloads.DownloadConstants;
import kotlin.jvm.internal.Intrinsics;

public final class ItemMetadataState {
    private final int playbackPosSec;
    private final boolean isWatchlisted;
    private final String rating;

    public ItemMetadataState(int playbackPosSec, boolean isWatchlisted, String rating, DownloadConstants downloadState) {
        this.playbackPosSec = playbackPosSec;
        this.isWatchlisted = isWatchlisted;
        this.rating = rating;
    }

    public final DownloadConstants getDownloadState() {
        return null;
    }

    /**
     * Only the exact string "1" counts as positive; null, "0" or any other text yields false, and
     * areEqual handles a null rating without throwing.
     */
    public final boolean isRatedPositive() {
        return Intrinsics.areEqual(rating, "1");
    }

    public final boolean isWatchlisted() {
        return isWatchlisted;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ItemMetadataState)) {
            return false;
        }
        ItemMetadataState itemMetadataState = (ItemMetadataState) object;
        if (playbackPosSec != itemMetadataState.playbackPosSec) {
            return false;
        }
        if (isWatchlisted != itemMetadataState.isWatchlisted) {
            return false;
        }
        if (!Intrinsics.areEqual(rating, itemMetadataState.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: position 10, watchlisted, null rating gives (10*31+1)*31 = 9641, then 9641*31 =
        // 298871.
        int hashCode = ((this.playbackPosSec * 31) + (this.isWatchlisted ? 1 : 0)) * 31;
        String str = this.rating;
        return ((hashCode + (str == null ? 0 : str.hashCode())) * 31) + 0;
    }

    @Override
    public String toString() {
        return "ItemMetadataState(playbackPosSec=" + playbackPosSec + ", isWatchlisted=" + isWatchlisted + ", rating=" + rating + ", downloadState=" + null + ")";
    }

    /** The name the list holders read the rating flag by. */
    public final boolean isRated() {
        // Delegates, so both names always give the same answer.
        return isRatedPositive();
    }
}
