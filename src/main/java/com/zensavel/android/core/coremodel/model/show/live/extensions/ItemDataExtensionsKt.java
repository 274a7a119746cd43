/*
 * Type test and unchecked cast for item data that pairs live show attributes with empty links.
 */
package com.zensavel.android.core.coremodel.model.show.live.extensions;

import com.zensavel.android.core.coremodel.model.empty.EmptyLinks;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes;

public final class ItemDataExtensionsKt {

    static public boolean isLiveShow(ItemData<?,?> itemData) {
        // Live show attributes with any non-empty links type give false.
        return
                itemData.getAttributes() instanceof LiveShowAttributes &&
                        itemData.getLinks() instanceof EmptyLinks;
    }

    static public ItemData<LiveShowAttributes, EmptyLinks> asLiveShow(ItemData<?, ?> itemData) {
        // Unchecked cast; call isLiveShow first, or a mismatch fails later on access.
        return (ItemData<LiveShowAttributes, EmptyLinks>) itemData;
    }
}
