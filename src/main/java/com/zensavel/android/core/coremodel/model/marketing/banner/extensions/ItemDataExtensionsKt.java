/*
 * Type test and unchecked cast for item data that pairs marketing banner attributes with empty
 * links.
 */
package com.zensavel.android.core.coremodel.model.marketing.banner.extensions;

import com.zensavel.android.core.coremodel.model.empty.EmptyLinks;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes;

public final class ItemDataExtensionsKt {

    static public boolean isMarketingBanner(ItemData<?, ?> itemData) {
        // Both checks must pass: banner attributes with any other links type give false.
        return
                itemData.getAttributes() instanceof MarketingBannerAttributes &&
                        itemData.getLinks() instanceof EmptyLinks;
    }

    /**
     * Unchecked cast; guard it with isMarketingBanner first.
     */
    static public ItemData<MarketingBannerAttributes, EmptyLinks> asMarketingBanner(ItemData<?, ?> itemData) {
        return (ItemData<MarketingBannerAttributes, EmptyLinks>) itemData;
    }
}
