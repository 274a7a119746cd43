/*
 * Callback for a finished item download that delivers the item, its download state, a cached flag
 * and a bitmap.
 */
package app.downloads;

import android.graphics.Bitmap;

import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.item.ItemData;

public interface DownloadListener {
    void onItemDownloaded(ItemData itemData, DownloadState downloadState, boolean cached, Bitmap bitmap);
}
