/*
 * Resolves the single item type a feed entry returns from its list of return types: none gives
 * null, one gives that type, and several give EPISODE or null.
 */
package app.ui2;

import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryAttributes;
import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.android.core.coremodel.model.item.extensions.ItemDataExtensionsKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemTypes {
    public static final ItemType resolveItemType(final FeedEntryAttributes feedEntryAttributes) {
        Intrinsics.checkNotNullParameter(feedEntryAttributes, "<this>");
        final int size = feedEntryAttributes.getReturnTypes().size();
        if (size == 0) {
            return null;
        }
        if (size != 1) {
            // Several return types resolve to EPISODE only if all of them are VOD types.
            Iterator<ItemType> it = feedEntryAttributes.getReturnTypes().iterator();
            while (it.hasNext()) {
                if (!ItemDataExtensionsKt.isVOD(it.next())) {
                    return null;
                }
            }
            // For example, two return types that both pass isVOD give EPISODE; a failing type
            // gives null at the first mismatch.
            return ItemType.EPISODE;
        }
        return feedEntryAttributes.getReturnTypes().get(0);
    }
}
