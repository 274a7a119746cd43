/*
 * Ignores each loaded items page by overriding onItemsLoaded with an empty body.
 */
package app.repository;

import com.zensavel.android.core.coreapi.data.items.ItemsResponse;

public class NoOpItemsHandler extends WatchlistPageRepository {

    @Override
    public void onItemsLoaded(ItemsResponse items) {

    }
}
