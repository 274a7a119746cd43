/*
 * Tests whether an item holds feed-entry attributes with empty links, and casts it to that typed
 * form.
 */
package com.zensavel.android.core.coremodel.model.feedentry.extensions;

import com.zensavel.android.core.coremodel.model.empty.EmptyLinks;
import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryAttributes;
import com.zensavel.android.core.coremodel.model.item.ItemData;

public final class ItemDataExtensionsKt {
   public static final boolean isFeedEntry(ItemData<?, ?> data) {
      boolean matches;
      // An EmptyLinks instance is required, so null links, as from a missing links key, make this
      // false.
      if (data.getAttributes() instanceof FeedEntryAttributes && data.getLinks() instanceof EmptyLinks) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   /**
    * Unchecked cast, so call isFeedEntry first.
    */
   public static final ItemData<FeedEntryAttributes, EmptyLinks> asFeedEntry(ItemData<?, ?> data) {
      return (ItemData<FeedEntryAttributes, EmptyLinks>) data;
   }
}
