/*
 * List header for one season. Equality and hashing both use only the season UUID, so headers built
 * from different ItemData objects with the same UUID count as the same entry. toString prints a
 * label naming the season.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavel.android.core.coremodel.model.item.ItemData;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import logging2.Logger2;
import logging2.Logger4;

public final class SeasonHeaderItem extends DownloadListItem {
    private final ItemData season;

    public SeasonHeaderItem(@NonNull ItemData season) {
        super();
        this.season = season;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Intrinsics.areEqual treats two null UUIDs as equal, and any non-header object is never
        // equal.
        return obj instanceof SeasonHeaderItem
            ? Intrinsics.areEqual(season.getUuid(), ((SeasonHeaderItem) obj).season.getUuid())
            : false;
    }

    @Override
    public int hashCode() {
        // Not sure how some devices are throwing NPE's for a non-null object, but it happens on Google Play Console.
        try {
            // Objects.hashCode returns 0 for a null UUID.
            return Objects.hashCode(season.getUuid());
        } catch (Throwable e) {
            // Any throwable is wrapped in an Exception and logged under the "DownloadViewModel"
            // tag, and 0 is returned instead of crashing.
            Logger2.DefaultImpls.logException(Logger4.INSTANCE, new Exception(e), "DownloadViewModel", "hashCode() Not sure how some devices are throwing NPE's for a non-null object, but it happens on Google Play Console.", false, 8, null);
            return 0;    
        }
    }

    public ItemData getSeason() {
        return season;
    }

    @Override
    public @NonNull String toString() {
        return "DownloadedEpisodeListHeaderSeason(" +
                "season=" + season +
                ')';
    }
}
