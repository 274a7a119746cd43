/*
 * Builds the filter picker dialog. It lists the fixed All and pay-only choices, then one choice
 * per channel and per genre, and marks the row whose FilterOption.getKey() equals selectedKey. The
 * picked FilterOption goes to the callback. A selectedKey that matches none of the options leaves
 * every row unchecked.
 */
package app.filter;

import android.content.Context;

import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes;
import com.zensavel.android.core.coremodel.model.genre.GenreAttributes;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.legacy.prompt.PromptDialog;

import java.util.List;

import app.menu.MenuItem2;

import app.item.StringRes2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Creates {@link PromptDialog} instances for list filtering options.
 */
public abstract class FilterDialogFactory {
    public static final PromptDialog createFilterDialog(
        Context context,
        List channels,
        List genres,
        String selectedKey,
        Function1 onFilterSelected) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channels, "channelList");
        Intrinsics.checkNotNullParameter(genres, "genreList");
        Intrinsics.checkNotNullParameter(selectedKey, "selectedKey");
        Intrinsics.checkNotNullParameter(onFilterSelected, "filterSelected");

        // The mutable list keeps insertion order, so the dialog shows All, then pay-only, then
        // channels and genres in the order they were given.
        List<FilterOption> options = (List) CollectionsKt.mutableListOf(
            new FilterOption[]{new AllOption(context), new PayOnlyOption(context)}
        );

        // Add channels
        for (ItemData channel : (List<ItemData>) channels) {
            // The channel's uuid becomes the parameter value, giving keys such as
            // "ChannelFilterOption" followed by the uuid.
            options.add(new ChannelFilterOption(((ChannelAttributes) channel.getAttributes()).getName(), channel.getUuid()));
        }

        // Add genres
        for (ItemData genre : (List<ItemData>) genres) {
            // The genre name serves as both label and parameter value. Two genres with the same
            // name therefore produce the same key, and both are checked when that key is selected.
            options.add(new GenreOption(((GenreAttributes) genre.getAttributes()).getName(),
                ((GenreAttributes) genre.getAttributes()).getName()));
        }

        PromptDialog.PromptBuilder builder = new PromptDialog.PromptBuilder().setTitleId(StringRes2.filter_dialog_title);

        for (final FilterOption option : options) {
            builder.addOption(new MenuItem2(
                option.getLabel(),
                0,
                null,
                Intrinsics.areEqual(selectedKey, option.getKey()),
                new Function0() {
                    @Override
                    public Object invoke() {
                        onFilterSelected.invoke(option);
                        return Unit.INSTANCE;
                    }
                },
                6,
                null
            ));
        }

        return builder.build2();
    }
}
