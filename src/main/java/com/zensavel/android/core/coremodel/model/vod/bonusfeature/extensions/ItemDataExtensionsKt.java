/*
 * Lets callers treat a generic ItemData as a bonus-feature item: isBonusFeature tests attributes
 * and links, then asBonusFeature narrows the type.
 */
package com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureLinks;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDataExtensionsKt {
    public static final boolean isBonusFeature(ItemData<?, ?> itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        return (itemData.getAttributes() instanceof BonusFeatureAttributes) && (itemData.getLinks() instanceof BonusFeatureLinks);
    }

    public static final ItemData<BonusFeatureAttributes, BonusFeatureLinks> asBonusFeature(ItemData<?, ?> itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        // Erasure leaves this generic cast unchecked, so it never fails here. Call isBonusFeature
        // first, or a mismatch throws ClassCastException later, where attributes or links are
        // read.
        return (ItemData<BonusFeatureAttributes, BonusFeatureLinks>) itemData;
    }
}
