/*
 * Contract for item menu actions: confirming a delete, and opening the full or compact options
 * menu with the user, watchlist and like states.
 */
package app.item.ui;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.user.coreuser.data.UserData;

import app.downloads.DownloadConstants;

public interface ItemOptionsListener {
    void confirmDelete(ItemData itemData);

    void showCompactOptions(UserData userData, ItemData itemData, boolean inWatchlist, boolean isLiked);

    void showOptions(UserData userData, ItemData itemData, boolean inWatchlist, boolean isLiked, DownloadConstants downloadConstants);
}
