/*
 * Holds the item-selection, item-state and options dependencies and builds a new VodAdapter from
 * them on each call. Each call adds the playlist type, user data and end-of-content callback the
 * caller passes.
 */
package app.home;

import app.item.ItemStateStore;

import com.zensavel.android.core.user.coreuser.data.UserData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.feed.ItemSelectionListener;
import app.item.ui.ItemOptionsListener;
import app.playlist.PlaylistType;

import ui.pagination.PaginatedAdapter;

public final class DetailAdapterFactory {
    private final ItemSelectionListener vodItemSelectedListener;
    private final ItemStateStore itemMetadataManager;
    private final ItemOptionsListener moreOptionsListener;

    public DetailAdapterFactory(ItemSelectionListener vodItemSelectedListener, ItemStateStore itemMetadataManager, ItemOptionsListener moreOptionsListener) {
        Intrinsics.checkNotNullParameter(vodItemSelectedListener, "vodItemSelectedListener");
        Intrinsics.checkNotNullParameter(itemMetadataManager, "itemMetadataManager");
        Intrinsics.checkNotNullParameter(moreOptionsListener, "moreOptionsListener");
        this.vodItemSelectedListener = vodItemSelectedListener;
        this.itemMetadataManager = itemMetadataManager;
        this.moreOptionsListener = moreOptionsListener;
    }

    /**
     * userData is not null-checked, so a null value goes to the adapter as it is; detailType and
     * the callback must not be null.
     */
    public final VodAdapter createDetailAdapter(PlaylistType detailType, UserData userData, Function0 onLastAdapterContentReached) {
        Intrinsics.checkNotNullParameter((Object)detailType, "detailType");
        Intrinsics.checkNotNullParameter((Object)onLastAdapterContentReached, "onLastAdapterContentReached");
        // The Function0 is wrapped as PaginatedAdapter's end-reached listener, so reaching the
        // last loaded item calls back to the caller.
        return new VodAdapter((PaginatedAdapter.OnEndReachedListener)() -> onLastAdapterContentReached.invoke(), this.vodItemSelectedListener, this.itemMetadataManager, this.moreOptionsListener, detailType, userData);
    }
}
