/*
 * Finds the VOD item in a list whose uuid equals a video's content UUID, so a video can be matched
 * to its VOD entry.
 */
package com.zensavel.android.core.coremodel.model.video.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.video.VideoAttributes;
import com.zensavel.android.core.coremodel.model.video.VideoLinks;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;
import com.zensavel.android.core.coremodel.model.vod.VODLinks;

import java.util.Iterator;
import java.util.List;

public final class ListExtensionsKt {

    static public ItemData<VODAttributes, VODLinks> firstItemDataIdMatchOrNull(List<ItemData<VODAttributes, VODLinks>> list, ItemData<VideoAttributes, VideoLinks> videoItem) {
        Iterator<ItemData<VODAttributes, VODLinks>> iterator = list.iterator();
        ItemData<VODAttributes, VODLinks> match = null;
        while (iterator.hasNext()) {
            ItemData<VODAttributes, VODLinks> item = iterator.next();
            // Items whose uuid differs from the video's content UUID are skipped; the break stops
            // at the first match, so with duplicates the earliest wins.
            if (!(ItemDataExtensionsKt.isFromVodUuid(videoItem, item.getUuid()))) continue;
            match = item;
            break;
        }

        // Stays null when the list is empty or no item matches.
        return match;
    }
}
