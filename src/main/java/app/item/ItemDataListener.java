/*
 * Callback interface that receives one ItemData per onItemData call.
 */
package app.item;

import com.zensavel.android.core.coremodel.model.item.ItemData;

public interface ItemDataListener
{
    void onItemData(ItemData itemData);
}
