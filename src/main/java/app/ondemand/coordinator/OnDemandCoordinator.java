/*
 * Turns a download-button click on an on-demand item into the view-model action that fits that
 * item's download status. The coordinator keeps weak references to an OnDemandViewModel and a
 * VideosViewModel, and prefers the weakly held OnDemandViewModel over the one passed in. It
 * derives a numeric status code from the DownloadState, then pauses, resumes, deletes, starts or
 * fetches a download, or only logs. Each step is logged through Logger4 under the tag
 * OnDemandCoordinator. The static $default variant passes null for the arguments a bit mask
 * selects.
 */
package app.ondemand.coordinator;

import android.graphics.Bitmap;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;
import com.zensavel.android.feature.ondemand.ui.OnDemandViewModel;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;

import logging2.Logger2.LoggerCompanion;
import logging2.Logger4;

import viewmodels.VideosViewModel;

import kotlin.Unit;

public final class OnDemandCoordinator {
    private static final Companion Companion = new Companion(null);
    /**
     * Weak references do not keep the view models reachable, so each get() may return null once
     * they are collected, and every use is null-checked.
     */
    private final WeakReference<OnDemandViewModel> onDemandViewModelRef;
    private final WeakReference<VideosViewModel> videosViewModelRef;

    public OnDemandCoordinator(WeakReference<OnDemandViewModel> onDemandViewModel, WeakReference<VideosViewModel> videosViewModel) {
        this.onDemandViewModelRef = onDemandViewModel;
        this.videosViewModelRef = videosViewModel;
        LoggerCompanion.log$default(Logger4.INSTANCE, "init()", "OnDemandCoordinator", false, 4, null);
    }

    /**
     * itemData is the on-demand item and itemData2 an optional video item. bitmap is used only on
     * the fetch path, where it is saved as the thumbnail. A null state or view model leads to a
     * log line instead of an action.
     */
    public final void onDownloadClicked(ItemData itemData, DownloadState downloadState, ItemData itemData2, Bitmap bitmap, OnDemandViewModel onDemandViewModel) {
        Integer code;
        Logger4 logger4 = Logger4.INSTANCE;
        VODAttributes attributes;
        String title;
        if (itemData != null && (attributes = (VODAttributes) itemData.getAttributes()) != null) {
            title = attributes.getTitle();
        } else {
            title = null;
        }
        // Four debug lines are chained, and each log$default call takes the previous call's result
        // as its logger argument. Only the first uses log with the flag set to true.
        LoggerCompanion.log$default(LoggerCompanion.log$default(LoggerCompanion.log$default(logger4.log("onDownloadClicked() w/ vodData.title: " + title, "OnDemandCoordinator", true), "onDownloadClicked() state.statusCode: " + (downloadState != null ? downloadState.getStatusCode() : null), "OnDemandCoordinator", false, 4, null), "onDownloadClicked() onDemandVM: " + this.onDemandViewModelRef.get(), "OnDemandCoordinator", false, 4, null), "onDownloadClicked() param VM: " + onDemandViewModel, "OnDemandCoordinator", false, 4, null);
        // The weakly held view model wins, so the caller's argument is used only when the
        // reference is empty.
        OnDemandViewModel onDemandViewModel2 = this.onDemandViewModelRef.get();
        if (onDemandViewModel2 != null) {
            onDemandViewModel = onDemandViewModel2;
        }
        // Without an on-demand item no status is examined, and a download of itemData2 is
        // requested directly with null as the second argument.
        if (itemData == null) {
            LoggerCompanion.log$default(LoggerCompanion.log$default(LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ null vodData.", "OnDemandCoordinator", false, 4, null), "onDownloadClicked() w/ downloadStatus: null. Attempting download.", "OnDemandCoordinator", false, 4, null), "onDownloadClicked() videoItem: " + itemData2, "OnDemandCoordinator", false, 4, null);
            if (onDemandViewModel != null) {
                onDemandViewModel.downloadVideoClicked(itemData2, itemData);
                return;
            } else {
                LoggerCompanion.log$default(logger4, "onDownloadClicked() Unable to attempt download due to null reference to onDemandViewModel.", "OnDemandCoordinator", false, 4, null);
                return;
            }
        }
        // Prefer the explicit status code, then fall back to the download status
        if (downloadState == null || (code = downloadState.getStatusCode()) == null) {
            code = null;
            if (downloadState != null) {
                DownloadStatus status = downloadState.getStatus();
                if (status != null) {
                    code = status.getCode();
                }
            }
        }
        // A non-null code can only come from downloadState, so the branches below may read
        // downloadState.getVideo() without a null check. Code 2, logged as DOWNLOADING, pauses the
        // download by video id.
        if (code != null && code.intValue() == 2) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: DOWNLOADING", "OnDemandCoordinator", false, 4, null);
            Video video = downloadState.getVideo();
            if (video != null) {
                String id = video.getId();
                if (id != null) {
                    Object result;
                    if (onDemandViewModel != null) {
                        onDemandViewModel.pauseVideoDownload(id);
                        result = Unit.INSTANCE;
                    } else {
                        result = LoggerCompanion.log$default(logger4, "onDownloadClicked() Unable to pause video download due to null OnDemandViewModel", "OnDemandCoordinator", false, 4, null);
                    }
                    // result is Unit when the pause is requested, and otherwise whatever the
                    // logger returns. The id message below is reached when the video or its id is
                    // missing, or when that logger result is null.
                    if (result != null) {
                        return;
                    }
                }
            }
            LoggerCompanion.log$default(logger4, "onDownloadClicked() Unable to pause video download due to null state.video.id", "OnDemandCoordinator", false, 4, null);
            return;
        }
        // Codes -2, 8, -3, 16, 0 and 4 (CANCELLING, COMPLETE, DELETING, FAILED, NOT QUEUED and
        // RETRY by their log text) only log and return.
        if (code != null && code.intValue() == -2) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: CANCELLING", "OnDemandCoordinator", false, 4, null);
            return;
        }
        if (code != null && code.intValue() == 8) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: COMPLETE", "OnDemandCoordinator", false, 4, null);
            return;
        }
        if (code != null && code.intValue() == -3) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: DELETING", "OnDemandCoordinator", false, 4, null);
            return;
        }
        if (code != null && code.intValue() == 16) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: FAILED", "OnDemandCoordinator", false, 4, null);
            return;
        }
        if (code != null && code.intValue() == 0) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: NOT QUEUED", "OnDemandCoordinator", false, 4, null);
            return;
        }
        // Code -4, logged as PAUSED, resumes the download by video id. A missing id or view model
        // leaves the click with nothing but the log.
        if (code != null && code.intValue() == -4) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: PAUSED", "OnDemandCoordinator", false, 4, null);
            Video video2 = downloadState.getVideo();
            if (video2 != null) {
                String id2 = video2.getId();
                if (id2 != null && onDemandViewModel != null) {
                    onDemandViewModel.resumeVideoDownloadById(id2);
                }
                return;
            }
            return;
        }
        // Codes 1 (PENDING) and -1 (QUEUEING) delete the offline video, passing the item's uuid
        // with the video id. For example, a null statusCode with getStatus().getCode() equal to -1
        // reaches the QUEUEING branch through the fallback.
        if (code != null && code.intValue() == 1) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: PENDING", "OnDemandCoordinator", false, 4, null);
            Video video3 = downloadState.getVideo();
            if (video3 != null) {
                String id3 = video3.getId();
                if (id3 != null) {
                    if (onDemandViewModel != null) {
                        onDemandViewModel.deleteOfflineVideo(id3, itemData.getUuid());
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (code != null && code.intValue() == -1) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: QUEUEING", "OnDemandCoordinator", false, 4, null);
            Video video4 = downloadState.getVideo();
            if (video4 != null) {
                String id4 = video4.getId();
                if (id4 != null) {
                    if (onDemandViewModel != null) {
                        onDemandViewModel.deleteOfflineVideo(id4, itemData.getUuid());
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (code != null && code.intValue() == 4) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: RETRY", "OnDemandCoordinator", false, 4, null);
            return;
        }
        // Any other non-null code, such as 3, ends the method silently. Only a null code, meaning
        // no state or no code from either source, reaches the start and fetch paths below.
        if (code != null) {
            return;
        }
        if (itemData2 != null) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: null. Attempting download.", "OnDemandCoordinator", false, 4, null);
            LoggerCompanion.log$default(logger4, "onDownloadClicked() videoItem: " + itemData2, "OnDemandCoordinator", false, 4, null);
            if (onDemandViewModel != null) {
                onDemandViewModel.downloadVideoClicked(itemData2, itemData);
                return;
            } else {
                LoggerCompanion.log$default(logger4, "onDownloadClicked() Unable to attempt download due to null reference to onDemandViewModel.", "OnDemandCoordinator", false, 4, null);
                return;
            }
        }
        // Without a video item, the video is fetched through the item's canonical self link. The
        // thumbnail is saved under the item's uuid whether or not the VideosViewModel reference
        // was still set.
        LoggerCompanion.log$default(LoggerCompanion.log$default(logger4, "onDownloadClicked() w/ downloadStatus: null & vodAttributesId null. Attempting download from videosViewModel.getVideosForDownload", "OnDemandCoordinator", false, 4, null), "onDownloadClicked() w/ item: " + itemData, "OnDemandCoordinator", false, 4, null);
        VideosViewModel videosViewModel = this.videosViewModelRef.get();
        if (videosViewModel != null) {
            videosViewModel.fetchVideoForDownload(itemData.getCanonicalLinks().getSelf());
        }
        if (onDemandViewModel != null) {
            LoggerCompanion.log$default(logger4, "onDownloadClicked() calling saveThumbnailForDownload", "OnDemandCoordinator", false, 4, null);
            onDemandViewModel.saveThumbnailForDownload(itemData.getUuid(), bitmap);
        }
    }

    // Bits set in mask replace the matching arguments with their default (null)
    public static void onDownloadClicked$default(OnDemandCoordinator onDemandCoordinator, ItemData itemData, DownloadState downloadState, ItemData itemData2, Bitmap bitmap, OnDemandViewModel onDemandViewModel, int mask, Object marker) {
        // Only bit 4 (itemData2) and bit 0x10 (onDemandViewModel) are honoured; for example, mask
        // 0x14 passes null for both. Other bits leave their arguments as given, and marker is
        // ignored.
        onDemandCoordinator.onDownloadClicked(itemData, downloadState, (mask & 4) != 0 ? null : itemData2, bitmap, (mask & 0x10) != 0 ? null : onDemandViewModel);
    }

    /**
     * Stateless holder whose public constructor takes the Kotlin marker only to forward to the
     * private one.
     */
    private static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
