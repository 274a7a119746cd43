/*
 * Helpers for video item data: a type test, an unchecked cast, and a check that a video's content
 * UUID equals a given id.
 */
package com.zensavel.android.core.coremodel.model.video.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.video.VideoAttributes;
import com.zensavel.android.core.coremodel.model.video.VideoLinks;

public final class ItemDataExtensionsKt {

    static public boolean isFromVodUuid(ItemData<VideoAttributes, VideoLinks> itemData, String uuid) {
        // Compares character by character, so "abc" against "abc" gives true and "ABC" gives
        // false; a null uuid throws NullPointerException.
        return itemData.getAttributes().getContentUuid().contentEquals(uuid);
    }

    static public boolean isVideo(ItemData<?, ?> itemData) {
        return
                itemData.getAttributes() instanceof VideoAttributes &&
                        itemData.getLinks() instanceof VideoLinks;
    }

    static public ItemData<VideoAttributes, VideoLinks> asVideo(ItemData<?, ?> itemData) {
        // Unchecked cast; guard it with isVideo first.
        return (ItemData<VideoAttributes, VideoLinks>) itemData;
    }
}
