/*
 * Checks and narrows a generic ItemData to a VOD item, and reads its videos link through that
 * narrowed view.
 */
package com.zensavel.android.core.coremodel.model.vod.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;
import com.zensavel.android.core.coremodel.model.vod.VODLinks;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDataExtensionsKt {
    public static final boolean isVOD(ItemData<?, ?> itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        return (itemData.getAttributes() instanceof VODAttributes) && (itemData.getLinks() instanceof VODLinks);
    }

    public static final ItemData<VODAttributes, VODLinks> asVOD(ItemData<?, ?> itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        // Unchecked under erasure, so this line itself never throws; guard it with isVOD.
        return (ItemData<VODAttributes, VODLinks>) itemData;
    }

    public static final String videos(ItemData<?, ?> itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        // There is no isVOD check here, so links that are not VODLinks make this line throw
        // ClassCastException.
        return asVOD(itemData).getLinks().getVideos();
    }

}
