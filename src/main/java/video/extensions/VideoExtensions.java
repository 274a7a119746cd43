/*
 * Compares, prints and wraps player videos. isSameVideoContent checks two videos field by field.
 * videoToString and propertiesToString render videos for log lines, and the create methods wrap a
 * video and a progress value in a DownloadState.
 */
package video.extensions;

import com.brightcove.player.model.Video;
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState;
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo;

import kotlin.jvm.internal.Intrinsics;

public abstract class VideoExtensions {
	public static final boolean isSameVideoContent(Video receiver, Video otherVideo) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		Intrinsics.checkNotNullParameter(otherVideo, "otherVideo");

		// Ids are compared first, so videos with different ids fail before any other getter runs.
		// Text and object fields use null-tolerant equality, and the remaining fields use ==.
		// getProperties is not compared, so two videos that differ only there still count as the
		// same.
		return Intrinsics.areEqual(receiver.getId(), otherVideo.getId()) &&
				receiver.isClearContent() == otherVideo.isClearContent() &&
				receiver.isOfflineCopy() == otherVideo.isOfflineCopy() &&
				receiver.isOfflinePlaybackAllowed() == otherVideo.isOfflinePlaybackAllowed() &&
				receiver.isOwned() == otherVideo.isOwned() &&
				receiver.isRented() == otherVideo.isRented() &&
				receiver.isVideo360() == otherVideo.isVideo360() &&

				Intrinsics.areEqual(receiver.getDescription(), otherVideo.getDescription()) &&
				Intrinsics.areEqual(receiver.getDownloadId(), otherVideo.getDownloadId()) &&
				receiver.getDurationLong() == otherVideo.getDurationLong() &&
				Intrinsics.areEqual(receiver.getLicenseExpiryDate(), otherVideo.getLicenseExpiryDate()) &&
				Intrinsics.areEqual(receiver.getLongDescription(), otherVideo.getLongDescription()) &&
				Intrinsics.areEqual(receiver.getName(), otherVideo.getName()) &&
				Intrinsics.areEqual(receiver.getPosterImage(), otherVideo.getPosterImage()) &&
				receiver.getProjectionFormat() == otherVideo.getProjectionFormat() &&
				Intrinsics.areEqual(receiver.getReferenceId(), otherVideo.getReferenceId()) &&
				receiver.getStatus() == otherVideo.getStatus() &&
				Intrinsics.areEqual(receiver.getStillImageUri(), otherVideo.getStillImageUri()) &&
				Intrinsics.areEqual(receiver.getThumbnail(), otherVideo.getThumbnail());
	}

	public static final String propertiesToString(Video receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// Prints only getProperties, which videoToString does not include.
		return "properties: " + receiver.getProperties();
	}

	public static final String videoToString(Video receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// Fields are joined with " | " and the line ends with a space; logVideoList uses this for
		// each video.
		return "id: " + receiver.getId() + " | isClearContext: " + receiver.isClearContent() + " | isOfflineCopy: " + receiver.isOfflineCopy() + " | isOfflinePlaybackAllowed: " + receiver.isOfflinePlaybackAllowed() + " | isOwned: " + receiver.isOwned() + " | isRented: " + receiver.isRented() + " | isVideo360: " + receiver.isVideo360() + " | description: " + receiver.getDescription() + " | longDescription: " + receiver.getLongDescription() + " | downloadId: " + receiver.getDownloadId() + " | name: " + receiver.getName() + " | durationLong: " + receiver.getDurationLong() + " | licenseExpiryDate: " + receiver.getLicenseExpiryDate() + " | referenceId: " + receiver.getReferenceId() + " | status: " + receiver.getStatus() + " | projectionFormat: " + receiver.getProjectionFormat() + " | posterImage: " + receiver.getPosterImage() + " | stillImageUri: " + receiver.getStillImageUri() + " | thumbnail: " + receiver.getThumbnail() + " ";
	}

	public static final DownloadState createDownloadState(Video receiver, int currentProgress) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// Only the video and the boxed progress are set; both middle constructor arguments are
		// null.
		return new DownloadState(receiver, null, null, Integer.valueOf(currentProgress));
	}

	public static final DownloadState createPendingDownloadState(Video receiver, int currentProgress) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		return new DownloadState(receiver, null, null, Integer.valueOf(currentProgress));
	}

	public static final DownloadState createDownloadStateWithOffline(Video receiver, int currentProgress, OfflineVideo offlineVideo) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// Like createDownloadState, but passes offlineVideo unchecked as the second constructor
		// argument.
		return new DownloadState(receiver, offlineVideo, null, Integer.valueOf(currentProgress));
	}
}
