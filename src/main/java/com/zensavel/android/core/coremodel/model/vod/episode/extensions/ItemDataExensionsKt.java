/*
 * Lets callers treat a generic ItemData as an episode: isEpisode requires episode attributes and
 * links, then asEpisode narrows the type.
 */
package com.zensavel.android.core.coremodel.model.vod.episode.extensions;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDataExensionsKt {
    public static final boolean isEpisode(ItemData<?, ?> itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        return (itemData.getAttributes() instanceof EpisodeAttributes) && (itemData.getLinks() instanceof EpisodeLinks);
    }

    public static final ItemData<EpisodeAttributes, EpisodeLinks> asEpisode(ItemData<?, ?> itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<this>");
        // Erasure leaves this cast unchecked, so it cannot fail here. Without a prior isEpisode
        // check, a mismatch throws ClassCastException only when attributes or links are read.
        return (ItemData<EpisodeAttributes, EpisodeLinks>) itemData;
    }

}
