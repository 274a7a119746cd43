package app.filter;

import android.content.Context;

import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes;
import com.zensavel.android.core.coremodel.model.genre.GenreAttributes;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.legacy.prompt.PromptDialog;

import java.util.List;

import app.menu.MenuItem2;

import app.item.StringRes2;

import jk.s;

import app.coroutine2.a0;

import yj.p_2;

/**
 * Creates {@link PromptDialog} instances for list filtering options.
 */
public abstract class FilterDialogFactory {
    /**
     * Builds the filter dialog with All first, then PayOnly, then each channel and each genre in
     * list order.
     */
    public static final PromptDialog createFilterDialog(
        Context context,
        List channels,
        List genres,
        String selectedKey,
        ik.l_2 onFilterSelected) {

        s.f(context, "context");
        s.f(channels, "channelList");
        s.f(genres, "genreList");
        s.f(selectedKey, "selectedKey");
        s.f(onFilterSelected, "filterSelected");

        // Channel and genre options are appended to this list below, so it must accept add.
        List<FilterOption> options = (List) p_2.p(
            new FilterOption[]{new AllOption(context), new PayOnlyOption(context)}
        );

        // Add channels
        for (ItemData channel : (List<ItemData>) channels) {
            options.add(new ChannelFilterOption(((ChannelAttributes) channel.getAttributes()).getName(), channel.getUuid()));
        }

        // Add genres
        for (ItemData genre : (List<ItemData>) genres) {
            options.add(new GenreOption(((GenreAttributes) genre.getAttributes()).getName(),
                ((GenreAttributes) genre.getAttributes()).getName()));
        }

        PromptDialog.PromptBuilder builder = new PromptDialog.PromptBuilder().setTitleId(StringRes2.filter_dialog_title);

        for (final FilterOption option : options) {
            // An entry is marked selected when its getKey() equals selectedKey. For example,
            // "AllOptionall" selects the All entry.
            builder.addOption(new MenuItem2(
                option.getLabel(),
                0,
                null,
                s.a(selectedKey, option.getKey()),
                new ik.a_2() {
                    @Override
                    public Object invoke() {
                        // Passes the chosen option itself, not its key, to the callback.
                        onFilterSelected.invoke(option);
                        return a0.a;
                    }
                },
                6,
                null
            ));
        }

        return builder.build2();
    }
}
