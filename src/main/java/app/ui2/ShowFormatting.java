/*
 * Builds a show's combined season and episode count text from plural and string resources.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.show.ShowAttributes;

import kotlin.jvm.internal.Intrinsics;

import res.PluralsRes;
import res.StringRes;

public abstract class ShowFormatting {
    public static final String formatSeasonEpisodeCount(final ItemData itemData, Context context) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        // The count both selects the plural form and fills its placeholder, so 1 season and 10
        // episodes give the singular season form and the plural episode form.
        String seasons = resources.getQuantityString(PluralsRes.seasons, ((ShowAttributes) itemData.getAttributes()).getSeasonCount(), Integer.valueOf(((ShowAttributes) itemData.getAttributes()).getSeasonCount()));
        // Throws if the resource lookup returns null.
        Intrinsics.checkNotNullExpressionValue(seasons, "r.getQuantityString(R.pl…, attributes.seasonCount)");
        String episodes = resources.getQuantityString(PluralsRes.episodes, ((ShowAttributes) itemData.getAttributes()).getEpisodeCount(), Integer.valueOf(((ShowAttributes) itemData.getAttributes()).getEpisodeCount()));
        Intrinsics.checkNotNullExpressionValue(episodes, "r.getQuantityString(R.pl… attributes.episodeCount)");
        // The two formatted counts are substituted into one string resource, which sets their
        // order and surrounding wording.
        String numOfSeasonsAndEpisodes = resources.getString(StringRes.seasonsAndEpisodes, seasons, episodes);
        Intrinsics.checkNotNullExpressionValue(numOfSeasonsAndEpisodes, "r.getString(R.string.num…sodes, seasons, episodes)");
        return numOfSeasonsAndEpisodes;
    }
}
