/*
 * Keeps a RecyclerView adapter's backing list in step with a newer list, mutating oldList in place
 * and notifying the adapter. updateItems chooses between an incremental append and a full replace.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.android.core.coremodel.model.BaseDataModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListUpdates {
    public static final <T extends BaseDataModel> void appendItems(RecyclerView.Adapter<?> adapter, final List<T> oldList, List<? extends T> newList, final int headerCount) {
        // Precondition: newList is at least as long as oldList, otherwise addedCount is negative
        // and subList throws. Items already present by index are neither compared nor copied.
        final int oldSize = oldList.size();
        final int addedCount = newList.size() - oldList.size();
        oldList.addAll(newList.subList(oldSize, oldSize + addedCount));
        // Positions are offset by headerCount: old size 10, new size 15 and header 1 append items
        // 10 to 14 and notify an insert of 5 items at position 11.
        adapter.notifyItemRangeInserted(headerCount + oldSize, addedCount);
    }

    public static final <T extends BaseDataModel> void replaceItems(RecyclerView.Adapter<?> adapter, List<T> oldList, List<? extends T> newList) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        oldList.clear();
        oldList.addAll(newList);
        adapter.notifyDataSetChanged();
    }

    // Appends only when the new list extends the old one (same first item); otherwise replaces everything.
    public static final <T extends BaseDataModel> void updateItems(RecyclerView.Adapter<?> adapter, List<T> oldList, List<? extends T> newList, int headerCount) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        final boolean hasOldItems = !oldList.isEmpty();
        // Only the first item's unique ID is checked; later items in the shared prefix are assumed
        // unchanged.
        final boolean hasMoreItems = newList.size() > oldList.size();
        if (hasOldItems && hasMoreItems
                && Intrinsics.areEqual(oldList.get(0).getUniqueID(), newList.get(0).getUniqueID())) {
            appendItems(adapter, oldList, newList, headerCount);
            return;
        }
        replaceItems(adapter, oldList, newList);
    }

    public static <T extends BaseDataModel> void updateItems$default(RecyclerView.Adapter<?> adapter, List<T> oldList, List<? extends T> newList, int headerCount, int mask, Object marker) {
        // Bit 4 of mask sets headerCount to 0.
        if ((mask & 4) != 0) {
            headerCount = 0;
        }
        updateItems(adapter, oldList, newList, headerCount);
    }
}
