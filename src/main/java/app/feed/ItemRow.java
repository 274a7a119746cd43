/*
 * Feed row that carries one ItemData and reports view type 1. The data must be non-null at
 * construction and is exposed through getItemData.
 */
package app.feed;

import com.zensavel.android.core.coremodel.model.item.ItemData;

import kotlin.jvm.internal.Intrinsics;

final class ItemRow extends RowType {
    private final ItemData item;

    public ItemRow(ItemData stream) {
        super(null);
        Intrinsics.checkNotNullParameter(stream, "stream");
        this.item = stream;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public final ItemData getItemData() {
        return this.item;
    }
}
