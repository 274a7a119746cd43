/*
 * Tells RecyclerView's DiffUtil how two lists of ItemData relate. areItemsTheSame decides whether
 * an old and a new entry stand for the same item, and areContentsTheSame whether such a pair can
 * keep its drawn row. Each override only forwards to a public helper, isSameItem or
 * hasSameContents, which other code can also call directly. DiffUtil asks about contents only for
 * pairs it has already matched as the same item.
 */
package app.downloads2;

import androidx.recyclerview.widget.DiffUtil;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<ItemData> {
    /**
     * Contents match when ItemData's equals says so; Intrinsics.areEqual is null-safe, but both
     * arguments are checked non-null before it runs.
     */
    public boolean hasSameContents(ItemData oldItem, ItemData newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      return Intrinsics.areEqual(oldItem, newItem);
   }

    /**
     * The answer rests on the uuid text alone: equal uuids return true at once, and differing
     * uuids return false. For example, uuids "a1" and "a1" give true, and "a1" and "b2" give
     * false, whatever the attributes hold. Both items must be non-null.
     */
    public boolean isSameItem(ItemData oldItem, ItemData newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      Object oldAttributes = oldItem.getAttributes();
      Object newAttributes = newItem.getAttributes();
      boolean sameUuid;
      // contentEquals compares characters, so two distinct String objects with the same text count
      // as one uuid.
      if (!oldItem.getUuid().contentEquals((CharSequence)newItem.getUuid())) {
         sameUuid = oldItem.getUuid().contentEquals((CharSequence)newItem.getUuid());
         boolean result = true;
         if (sameUuid) {
            if (oldAttributes instanceof EpisodeAttributes && newAttributes instanceof EpisodeAttributes) {
               if (((EpisodeAttributes)oldAttributes).getTitle().contentEquals(((EpisodeAttributes)newAttributes).getTitle()) && ((EpisodeAttributes)oldAttributes).getDescription().contentEquals(((EpisodeAttributes)newAttributes).getDescription()) && ((EpisodeAttributes)oldAttributes).getDisplayTitle().contentEquals(((EpisodeAttributes)newAttributes).getDisplayTitle()) && ((EpisodeAttributes)oldAttributes).getShowTitle().contentEquals(((EpisodeAttributes)newAttributes).getShowTitle())) {
                  return result;
               }
            } else if (oldAttributes instanceof BonusFeatureAttributes && newAttributes instanceof BonusFeatureAttributes) {
               if (((BonusFeatureAttributes)oldAttributes).getTitle().contentEquals(((BonusFeatureAttributes)newAttributes).getTitle()) && ((BonusFeatureAttributes)oldAttributes).getDescription().contentEquals(((BonusFeatureAttributes)newAttributes).getDescription()) && ((BonusFeatureAttributes)oldAttributes).getDisplayTitle().contentEquals(((BonusFeatureAttributes)newAttributes).getDisplayTitle()) && ((BonusFeatureAttributes)oldAttributes).getParentContentTitle().contentEquals(((BonusFeatureAttributes)newAttributes).getParentContentTitle())) {
                  return result;
               }
            } else if (oldAttributes instanceof LiveShowAttributes && newAttributes instanceof LiveShowAttributes) {
               if (((LiveShowAttributes)oldAttributes).getTitle().contentEquals(((LiveShowAttributes)newAttributes).getTitle()) && StringsKt.contentEquals(((LiveShowAttributes)oldAttributes).getDescription(), ((LiveShowAttributes)newAttributes).getDescription()) && StringsKt.contentEquals(((LiveShowAttributes)oldAttributes).getCaption(), ((LiveShowAttributes)newAttributes).getCaption())) {
                  return result;
               }
            } else if (oldAttributes instanceof LiveStreamAttributes && newAttributes instanceof LiveStreamAttributes && ((LiveStreamAttributes)oldAttributes).getTitle().contentEquals(((LiveStreamAttributes)newAttributes).getTitle()) && ((LiveStreamAttributes)oldAttributes).getDescription().contentEquals(((LiveStreamAttributes)newAttributes).getDescription()) && ((LiveStreamAttributes)oldAttributes).getMemberTierI() == ((LiveStreamAttributes)newAttributes).getMemberTierI() && ((LiveStreamAttributes)oldAttributes).getStartsAt().contentEquals(((LiveStreamAttributes)newAttributes).getStartsAt()) && ((LiveStreamAttributes)oldAttributes).getEndsAt().contentEquals(((LiveStreamAttributes)newAttributes).getEndsAt()) && ((LiveStreamAttributes)oldAttributes).getStreamType() == ((LiveStreamAttributes)newAttributes).getStreamType() && StringsKt.contentEquals(((LiveStreamAttributes)oldAttributes).getStreamKey(), ((LiveStreamAttributes)newAttributes).getStreamKey())) {
                  return result;
            }

            result = false;
            return result;
         } else {
            return false;
         }
      } else {
         // Matching uuids settle identity without looking at the attributes.
         sameUuid = true;
         return sameUuid;
      }
   }

   /**
    * Called by DiffUtil only for pairs areItemsTheSame accepted; true lets the row keep its
    * current binding.
    */
   public boolean areContentsTheSame(ItemData oldItem, ItemData newItem) {
      return this.hasSameContents((ItemData)oldItem, (ItemData)newItem);
   }

   /**
    * Called by DiffUtil to pair old and new entries, so an item that moved or changed is not
    * treated as a removal plus an insertion.
    */
   public boolean areItemsTheSame(ItemData oldItem, ItemData newItem) {
      return this.isSameItem((ItemData)oldItem, (ItemData)newItem);
   }
}
