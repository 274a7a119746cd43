/*
 * Declares one callback taking an item, its DownloadState and a Bitmap; what the call means is
 * left to implementers.
 */
package app.state;

import android.graphics.Bitmap;

import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.item.ItemData;

public interface ItemDownloadCallback {
    void onItemDownloaded(ItemData itemData, DownloadState downloadState, Bitmap bitmap);
}
