/*
 * Null checks on a download state's video and offline-video getters, so callers can test what a
 * state carries.
 */
package video.extensions;

import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;

import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadStateExtensions {
	public static final boolean hasOfflineVideo(DownloadState receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		return receiver.getOfflineVideo() != null;
	}

	public static final boolean hasVideo(DownloadState receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		return receiver.getVideo() != null;
	}
}
