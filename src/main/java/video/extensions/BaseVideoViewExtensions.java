/*
 * Helpers on a player video view, most of which report with a boolean whether they acted. The
 * full-screen toggles emit events, the seek helpers move by whole seconds clamped to the video's
 * bounds, the controller helper shows the controls only once, and one helper logs the current
 * playlist. A false result means the action was skipped, for example when the view forbids seeking
 * or the controls are already on screen.
 */
package video.extensions;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.util2.TimeConverter;
import logging.AppLogger;
import logging.Logger;

public abstract class BaseVideoViewExtensions {
	public static final int getCurrentPositionSeconds(BaseVideoView receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// Takes the view's millisecond position and converts it with TimeConverter.
		return TimeConverter.millisToSeconds(receiver.getCurrentPositionLong());
	}

	public static final boolean enterFullScreen(BaseVideoView receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// The emitter is required because full screen is requested by emitting an event. A true
		// result means only that the event was emitted.
		if (receiver.isFullScreen() || receiver.getEventEmitter() == null) {
			return false;
		}

		EventEmitter eventEmitter = receiver.getEventEmitter();
		if (eventEmitter != null) {
			eventEmitter.emit("enterFullScreen");
		}

		return true;
	}

	public static final boolean exitFullScreen(BaseVideoView receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// This mirrors enterFullScreen: it does nothing unless the view is in full screen and has
		// an emitter.
		if (!receiver.isFullScreen() || receiver.getEventEmitter() == null) {
			return false;
		}

		EventEmitter eventEmitter = receiver.getEventEmitter();
		if (eventEmitter != null) {
			eventEmitter.emit("exitFullScreen");
		}

		return true;
	}

	public static final boolean fastForward(BaseVideoView receiver, int seconds) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		if (!receiver.canSeekForward()) {
			return false;
		}

		// The seconds are turned into milliseconds to match the view's position and duration
		// units.
		long millis = TimeUnit.SECONDS.toMillis(seconds);
		// The target is clamped to the end: at 50000 ms in a 60000 ms video, 15 s would give
		// 65000, so the view seeks to 60000 instead.
		if (receiver.getCurrentPositionLong() + millis <= receiver.getDurationLong()) {
			long seekTo = receiver.getCurrentPositionLong() + millis;
			Logger.LoggerCompanion.log(AppLogger.INSTANCE, "fastForward() currentPositionLong + secondsToMillis <= currentVideo.durationLong | seeking to " + seekTo, "BaseVideoViewExtensions", false, 4, null);
			receiver.seekTo(receiver.getCurrentPositionLong() + millis);
		} else {
			Logger.LoggerCompanion.log(AppLogger.INSTANCE, "fastForward() currentPositionLong + secondsToMillis > currentVideo.durationLong | seeking to " + receiver.getDurationLong(), "BaseVideoViewExtensions", false, 4, null);
			receiver.seekTo(receiver.getDurationLong());
		}

		return true;
	}

	public static final boolean rewind(BaseVideoView receiver, int seconds) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		if (!receiver.canSeekBackward()) {
			return false;
		}

		long millis = TimeUnit.SECONDS.toMillis(seconds);
		// The target is clamped to the start: at 4000 ms, rewinding 10 s would give -6000, so the
		// view seeks to 0.
		if (receiver.getCurrentPositionLong() - millis >= 0) {
			long seekTo = receiver.getCurrentPositionLong() - millis;
			Logger.LoggerCompanion.log(AppLogger.INSTANCE, "rewind() currentPositionLong - secondsToMillis >= 0 | seeking to " + seekTo, "BaseVideoViewExtensions", false, 4, null);
			receiver.seekTo(receiver.getCurrentPositionLong() - millis);
		} else {
			Logger.LoggerCompanion.log(AppLogger.INSTANCE, "rewind() currentPositionLong - secondsToMillis < 0 | seeking to 0", "BaseVideoViewExtensions", false, 4, null);
			receiver.seekTo(0L);
		}

		return true;
	}

	public static final boolean showMediaController(BaseVideoView receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// Returns false without calling show when the controller is already showing.
		if (receiver.getBrightcoveMediaController().isShowing()) {
			return false;
		}

		receiver.getBrightcoveMediaController().show();
		return true;
	}

	public static final void logVideoList(BaseVideoView receiver) {
		Intrinsics.checkNotNullParameter(receiver, "<this>");
		// An empty list writes a single line and returns; otherwise one line is written per video,
		// formatted by videoToString.
		if (receiver.getList().isEmpty()) {
			Logger.LoggerCompanion.log(AppLogger.INSTANCE, "stringifyVideos() empty videos", "BaseVideoViewExtensions", false, 4, null);
			return;
		}

		List<Video> list = receiver.getList();
		Intrinsics.checkNotNullExpressionValue(list, "list");
		for (Video it : list) {
			AppLogger appLogger = AppLogger.INSTANCE;
			Intrinsics.checkNotNullExpressionValue(it, "it");
			Logger.LoggerCompanion.log(appLogger, "stringifyVideos() video: " + VideoExtensions.videoToString(it), "BaseVideoViewExtensions", false, 4, null);
		}
	}
}
