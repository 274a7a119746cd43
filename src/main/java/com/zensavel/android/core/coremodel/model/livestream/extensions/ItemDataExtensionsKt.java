/*
 * Static helpers for item data whose attributes and links are livestream types: a type test, an
 * unchecked cast guarded by that test, and a schedule-presence check.
 */
package com.zensavel.android.core.coremodel.model.livestream.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks;

public final class ItemDataExtensionsKt {

    /**
     * Gives true only for a non-null schedule of length above zero, so a null or empty value both
     * give false.
     */
    static public boolean hasSchedule(ItemData<LiveStreamAttributes, LiveStreamLinks> itemData) {
        CharSequence schedule = itemData.getLinks().getSchedule();
        if (schedule != null){
            return schedule.length() > 0;
        }
        return false;
    }

    static public boolean isLiveStream(ItemData<?, ?> itemData) {
        return
                itemData.getAttributes() instanceof LiveStreamAttributes &&
                        itemData.getLinks() instanceof LiveStreamLinks;
    }

    /**
     * The cast is unchecked and erased at runtime, so a wrong item fails later with
     * ClassCastException; call isLiveStream first.
     */
    static public ItemData<LiveStreamAttributes, LiveStreamLinks> asLiveStream(ItemData<?, ?> itemData) {
        return (ItemData<LiveStreamAttributes, LiveStreamLinks>) itemData;
    }
}
