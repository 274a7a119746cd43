/*
 * Tests whether an item holds channel attributes and links, and casts it to that typed form.
 */
package com.zensavel.android.core.coremodel.model.channel.extensions;

import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes;
import com.zensavel.android.core.coremodel.model.channel.ChannelLinks;
import com.zensavel.android.core.coremodel.model.item.ItemData;

public final class ItemDataExtensionsKt {
   public static final boolean isChannel(ItemData<?, ?> data) {
      boolean matches;
      // Null attributes or links fail instanceof, so a half-filled item is not a channel.
      if (data.getAttributes() instanceof ChannelAttributes && data.getLinks() instanceof ChannelLinks) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   /**
    * Unchecked cast, so call isChannel first.
    */
   public static final ItemData<ChannelAttributes, ChannelLinks> asChannel(ItemData<?, ?> data) {
      return (ItemData<ChannelAttributes, ChannelLinks>) data;
   }
}
