/*
 * Callbacks for a tapped feed item and for a tap on a stream.
 */
package app.feed;

import com.zensavel.android.core.coremodel.model.item.ItemData;

public interface ItemClickListener {
    void onItemClick(ItemData itemData);

    void onStreamClick();
}
