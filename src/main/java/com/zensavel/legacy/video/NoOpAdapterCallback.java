/*
 * An end-of-list listener that does nothing. It is given to LiveFragment's schedule adapter, so
 * reaching the end of that adapter starts no loading.
 */
package com.zensavel.legacy.video;

import ui.pagination.PaginatedAdapter;

public final class NoOpAdapterCallback implements PaginatedAdapter.OnEndReachedListener {
    @Override
    // ui.pagination.PaginatedAdapter.OnEndReachedListener
    public void onEndReached() {
    }

    NoOpAdapterCallback() {
    }
}
