/*
 * Builds a single pipe-separated line for logging that describes a media controller configuration:
 * initial duration, playhead position, the two control-visibility flags and the layout id.
 */
package video.extensions;

import com.brightcove.player.mediacontroller.MediaControllerConfig;

import kotlin.jvm.internal.Intrinsics;

public abstract class MediaControllerConfigExtensions {
	public static final String describeConfig(MediaControllerConfig receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		return "initialDurationLong: " + receiver.getInitialDurationLong() + " | initialPlayheadPositionLong: " + receiver.getInitialPlayheadPositionLong() + " | isShowControlsOnCreation: " + receiver.isShowControlsOnCreation() + " | isShowControlsWhenAdIsPlaying: " + receiver.isShowControlsWhenAdIsPlaying() + " | layoutId: " + receiver.getLayoutId();
	}
}
