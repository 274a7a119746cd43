/*
 * Tests whether an item holds genre attributes with empty links, and casts it to that typed form.
 */
package com.zensavel.android.core.coremodel.model.genre.extensions;

import com.zensavel.android.core.coremodel.model.empty.EmptyLinks;
import com.zensavel.android.core.coremodel.model.genre.GenreAttributes;
import com.zensavel.android.core.coremodel.model.item.ItemData;

public final class ItemDataExtensionsKt {
   public static final boolean isGenre(ItemData<?, ?> data) {
      boolean matches;
      // Null attributes or links fail instanceof, so an unfilled item is not a genre.
      if (data.getAttributes() instanceof GenreAttributes && data.getLinks() instanceof EmptyLinks) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   /**
    * Unchecked cast, so call isGenre first.
    */
   public static final ItemData<GenreAttributes, EmptyLinks> asGenre(ItemData<?, ?> data) {
      return (ItemData<GenreAttributes, EmptyLinks>) data;
   }
}
