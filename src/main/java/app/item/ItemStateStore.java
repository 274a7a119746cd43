/*
 * Holds per-item user state keyed by uuid, namely watchlist membership, playback positions and
 * ratings, and turns them into an ItemMetadataState snapshot on request. Each setter replaces its
 * whole collection, so a later call discards what an earlier one stored.
 */
package app.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ItemStateStore {

    private final List watchlistedUuids = new ArrayList();
    private final Map playbackPositions = new LinkedHashMap();
    private final Map ratings = new LinkedHashMap();
    private final Map downloadStates = new LinkedHashMap();

    public final ItemMetadataState getItemState(String uuid) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Integer num = (Integer) playbackPositions.get(uuid);
        // An item with no stored position reads as 0 seconds.
        int intValue = num != null ? num.intValue() : 0;
        boolean contains = watchlistedUuids.contains(uuid);
        String rating = (String) ratings.get(uuid);
        downloadStates.get(uuid);
        return new ItemMetadataState(intValue, contains, rating, null);
    }

    /**
     * Clearing comes first, so a null map leaves no positions at all rather than the previous
     * ones.
     */
    public final void setPlaybackPositions(Map map) {
        playbackPositions.clear();
        if (map != null) {
            playbackPositions.putAll(map);
        }
    }

    public final void setRatings(Map map) {
        ratings.clear();
        if (map != null) {
            ratings.putAll(map);
        }
    }

    public final void setWatchlistedUuids(List list) {
        watchlistedUuids.clear();
        // Duplicate uuids in the list are kept but change nothing, since lookups use contains.
        if (list != null) {
            watchlistedUuids.addAll((Collection) list);
        }
    }

    /** The name the list holders read a state by. */
    public final ItemMetadataState getState(String itemUuid) {
        return getItemState(itemUuid);
    }
}
