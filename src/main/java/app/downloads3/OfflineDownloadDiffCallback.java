/*
 * Tells DiffUtil when two download states describe the same video and when their contents changed.
 * Identity depends on which of the two items carry a streaming video and an offline video: four
 * combinations are matched by comparing video ids and offline video uids, and every other
 * combination counts as a different item. Contents are compared with null-safe equality, which
 * DiffUtil only asks for after identity has matched.
 */
package app.downloads3;

import androidx.recyclerview.widget.DiffUtil;

import com.brightcove.player.model.Video;
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo;

import video.extensions.DownloadStateExtensions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class OfflineDownloadDiffCallback
        extends DiffUtil.ItemCallback<DownloadState> {

    @Override
    public boolean areItemsTheSame(DownloadState oldItem,
                                   DownloadState newItem) {
        return matchesItemIdentity(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(DownloadState oldItem,
                                      DownloadState newItem) {
        return matchesContent(oldItem, newItem);
    }

    /**
     * Any combination not handled below, such as the new item having lost its video, returns
     * false, so DiffUtil shows a removal and an insertion rather than an update.
     */
    public boolean matchesItemIdentity(DownloadState oldItem, DownloadState newItem) {
        // hasVideo, hasVideo, notOfflineVideo, notOfflineVideo
        if (DownloadStateExtensions.hasVideo(oldItem) && DownloadStateExtensions.hasVideo(newItem) &&
                !DownloadStateExtensions.hasOfflineVideo(oldItem) &&
                !DownloadStateExtensions.hasOfflineVideo(newItem)) {
            // Neither side has an offline video yet: the items are the same when their video ids
            // match.
            Video oldVideo = oldItem.getVideo();
            String oldId = oldVideo != null ? oldVideo.getId() : null;
            Video newVideo = newItem.getVideo();
            String newId = newVideo != null ? newVideo.getId() : null;
            return StringsKt.contentEquals(oldId, newId);
        }

        // hasVideo, hasVideo, notOfflineVideo, hasOfflineVideo
        if (DownloadStateExtensions.hasVideo(oldItem) && DownloadStateExtensions.hasVideo(newItem) &&
                !DownloadStateExtensions.hasOfflineVideo(oldItem) &&
                DownloadStateExtensions.hasOfflineVideo(newItem)) {
            // The download has appeared on the new item: the video ids must match and the new
            // offline uid must equal the old video id. For example old id "v1", new id "v1" and
            // offline uid "v1" match, while an offline uid "u7" does not.
            Video oldVideo = oldItem.getVideo();
            String oldId = oldVideo != null ? oldVideo.getId() : null;
            Video newVideo = newItem.getVideo();
            String newId = newVideo != null ? newVideo.getId() : null;
            if (!StringsKt.contentEquals(oldId, newId)) {
                return false;
            }
            Video oldVideo2 = oldItem.getVideo();
            String oldId2 = oldVideo2 != null ? oldVideo2.getId() : null;
            OfflineVideo newOffline = newItem.getOfflineVideo();
            String newUuid = newOffline != null ? newOffline.getVideoUid() : null;
            return StringsKt.contentEquals(oldId2, newUuid);
        }

        // hasVideo, hasVideo, hasOfflineVideo, hasOfflineVideo
        if (DownloadStateExtensions.hasVideo(oldItem) && DownloadStateExtensions.hasVideo(newItem) &&
                DownloadStateExtensions.hasOfflineVideo(oldItem) &&
                DownloadStateExtensions.hasOfflineVideo(newItem)) {
            // Both items are downloaded: the video ids match, the new offline uid equals the old
            // video id, and the two offline uids match.
            Video oldVideo = oldItem.getVideo();
            String oldId = oldVideo != null ? oldVideo.getId() : null;
            Video newVideo = newItem.getVideo();
            String newId = newVideo != null ? newVideo.getId() : null;
            if (!StringsKt.contentEquals(oldId, newId)) {
                return false;
            }
            Video oldVideo2 = oldItem.getVideo();
            String oldId2 = oldVideo2 != null ? oldVideo2.getId() : null;
            OfflineVideo newOffline = newItem.getOfflineVideo();
            String newUuid = newOffline != null ? newOffline.getVideoUid() : null;
            if (!StringsKt.contentEquals(oldId2, newUuid)) {
                return false;
            }
            OfflineVideo oldOffline = oldItem.getOfflineVideo();
            String oldUuid = oldOffline != null ? oldOffline.getVideoUid() : null;
            OfflineVideo newOffline2 = newItem.getOfflineVideo();
            String newUuid2 = newOffline2 != null ? newOffline2.getVideoUid() : null;
            return StringsKt.contentEquals(oldUuid, newUuid2);
        }

        // notHasVideo, hasVideo, hasOfflineVideo, hasOfflineVideo
        if (!DownloadStateExtensions.hasVideo(oldItem) && DownloadStateExtensions.hasVideo(newItem) &&
                DownloadStateExtensions.hasOfflineVideo(oldItem) &&
                DownloadStateExtensions.hasOfflineVideo(newItem)) {
            // The old item was offline only and the new one has gained its video: the offline uids
            // must match and the new video id must equal the old offline uid.
            OfflineVideo oldOffline = oldItem.getOfflineVideo();
            String oldUuid = oldOffline != null ? oldOffline.getVideoUid() : null;
            OfflineVideo newOffline = newItem.getOfflineVideo();
            String newUuid = newOffline != null ? newOffline.getVideoUid() : null;
            if (!StringsKt.contentEquals(oldUuid, newUuid)) {
                return false;
            }
            Video newVideo = newItem.getVideo();
            String newId = newVideo != null ? newVideo.getId() : null;
            OfflineVideo newOffline2 = oldItem.getOfflineVideo();
            String newUuid2 = newOffline2 != null ? newOffline2.getVideoUid() : null;
            return StringsKt.contentEquals(newId, newUuid2);
        }

        return false;
    }

    public boolean matchesContent(DownloadState oldItem, DownloadState newItem) {
        // areEqual treats two nulls as equal and otherwise defers to DownloadState.equals, so
        // whatever equals covers decides whether DiffUtil rebinds the row.
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
