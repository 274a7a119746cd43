/*
 * Helpers for season item data: a type test on both attributes and links, an unchecked cast
 * guarded by that test, and an accessor for the episodes value.
 */
package com.zensavel.android.core.coremodel.model.season.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.season.SeasonAttributes;
import com.zensavel.android.core.coremodel.model.season.SeasonLinks;

public final class ItemDataExtensionsKt {

    /**
     * Returns the episodes string from the season links as it is.
     */
    static public String episodes(ItemData<SeasonAttributes, SeasonLinks> itemData) {
        return itemData.getLinks().getEpisodes();
    }

    static public boolean isSeason(ItemData<?, ?> itemData) {
        return
                itemData.getAttributes() instanceof SeasonAttributes &&
                        itemData.getLinks() instanceof SeasonLinks;
    }

    /**
     * Unchecked cast; call isSeason first, or a mismatched item fails later when accessed.
     */
    static public ItemData<SeasonAttributes, SeasonLinks> asSeason(ItemData<?, ?> itemData) {
        return (ItemData<SeasonAttributes, SeasonLinks>) itemData;
    }
}
