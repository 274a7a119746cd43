/*
 * Keeps one set of carousel settings and listeners and builds a new ShowAdapter from them on each
 * createAdapter call. The only thing added per call is the end-of-content callback the caller
 * supplies.
 */
package app.home;

import app.deeplink.ShowAdapter;
import app.item.ItemDataListener;
import app.item.ui.ItemOptionsListener;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.pagination.PaginatedAdapter;

public final class CarouselAdapterFactory {
    private final int visibleCount;
    private final boolean showAll;
    private final ItemOptionsListener moreOptionsListener;
    private final ItemDataListener onItemDataClickListener;

    public CarouselAdapterFactory(int visibleCount, boolean showAll, ItemOptionsListener moreOptionsListener, ItemDataListener onItemDataClickListener) {
        Intrinsics.checkNotNullParameter(onItemDataClickListener, "onItemDataClickListener");
        this.visibleCount = visibleCount;
        this.showAll = showAll;
        this.moreOptionsListener = moreOptionsListener;
        this.onItemDataClickListener = onItemDataClickListener;
    }

    /**
     * Bit 2 of mask drops showAll to false and bit 4 drops the options listener to null, while the
     * item-click listener is always passed through. For example, mask 6 gives showAll false and no
     * options listener.
     */
    public /* synthetic */ CarouselAdapterFactory(int visibleCount, boolean showAll, ItemOptionsListener itemOptionsListener, ItemDataListener itemDataListener, int mask, DefaultConstructorMarker marker) {
        this(visibleCount, (mask & 2) != 0 ? false : showAll, (mask & 4) != 0 ? null : itemOptionsListener, itemDataListener);
    }

    public final ShowAdapter createAdapter(Function0 onLastAdapterContentReached) {
        Intrinsics.checkNotNullParameter((Object)onLastAdapterContentReached, "onLastAdapterContentReached");
        // The Function0 is adapted to PaginatedAdapter's end-reached listener type, so the adapter
        // calls back when its last loaded content is reached.
        return new ShowAdapter((PaginatedAdapter.OnEndReachedListener)() -> onLastAdapterContentReached.invoke(), this.moreOptionsListener, this.onItemDataClickListener, this.visibleCount, this.showAll);
    }
}
