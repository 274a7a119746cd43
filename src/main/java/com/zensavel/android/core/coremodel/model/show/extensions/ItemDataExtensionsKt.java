/*
 * Type test and unchecked cast for item data that pairs show attributes with show links.
 */
package com.zensavel.android.core.coremodel.model.show.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.show.ShowAttributes;
import com.zensavel.android.core.coremodel.model.show.ShowLinks;

public final class ItemDataExtensionsKt {

    static public boolean isShow(ItemData<?, ?> itemData) {
        return
                itemData.getAttributes() instanceof ShowAttributes &&
                        itemData.getLinks() instanceof ShowLinks;
    }

    static public ItemData<ShowAttributes, ShowLinks> asShow(ItemData<?, ?> itemData) {
        // Unchecked cast; guard it with isShow first.
        return (ItemData<ShowAttributes, ShowLinks>) itemData;
    }
}
