/*
 * Connects a Brightcove BaseVideoView to the hosting activity and its controls. addVideo turns an
 * ItemData into a Video whose property map carries publisher, poster and content metadata, then
 * queues it or starts playback. The orientation and fullscreen handlers keep the activity
 * rotation, the view's fullscreen state and the fullscreen button icon in step with each other.
 * Picture-in-picture state updates become rewind, play/pause or fast-forward calls. The only state
 * kept between calls is a lazily created MediaNotificationManager; everything else is passed in on
 * each call.
 */
package app.player2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamType;
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes;
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes;
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes;
import com.zensavel.android.core.coremodel.model.vod.extensions.ItemDataExtensionsKt;

import java.util.Map;

import app.extensions2.ActivityExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import logging.AppLogger;
import logging.Logger;
import logging.Logger.LoggerCompanion;

import media.MediaNotificationListener;

import notification.MediaNotificationManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.pip.PipManager;
import app.pip.PipState;

import app.resourceids.LayoutIds;

import ui.DrawableIds;

import app.util2.DeviceUtils;

import video.extensions.BaseVideoViewExtensions;

/**
 * A class that coordinates interaction with Brightcove video player and different fragments and activities in the app.
 */
public final class PlayerCoordinator {

    private static final Companion Companion = new Companion();

    /**
     * Built on the first getMediaNotificationManager call and then reused, so every
     * setupVideoViewMediaNotification call on this coordinator goes to the same manager. Kotlin's
     * default lazy mode synchronizes that first creation.
     */
    @NotNull
    private final Lazy mediaNotificationManager = LazyKt.lazy(new Function0<MediaNotificationManager>() {

        public final @NotNull MediaNotificationManager invoke() {
            return new MediaNotificationManager();
        }
    });

    private static final class Companion {

        private Companion() {
        }
    }

    /**
     * Read from an integer resource on every call rather than cached, so a resource-qualified
     * value (for example per screen size) follows the passed context. The number is handed
     * unchanged to BaseVideoViewExtensions.fastForward.
     */
    private final int getFastForwardIncrement(Context context) {
        return context.getResources().getInteger(LayoutIds.fastForwardIncrement);
    }

    private final int getRewindIncrement(Context context) {
        return context.getResources().getInteger(LayoutIds.rewindIncrement);
    }

    /**
     * Returns true once the video is added, and started unless queueOnly is set. Returns false
     * when creating the video, filling its properties, adding it or starting it throws; the
     * exception is logged and not rethrown. With null content only pubId and, if given, the poster
     * keys are set. With a null posterSmallUrl no thumbnail keys are written.
     */
    public final boolean addVideo(@Nullable ItemData content, @NotNull BaseVideoView videoView, @NotNull String url, @NotNull String publisherId, @Nullable String posterSmallUrl, boolean queueOnly, @NotNull DeliveryType videoDeliveryType) {
        AppLogger logger = AppLogger.INSTANCE;
        LoggerCompanion.log(logger, "addVideo() content: " + content, "PlayerCoordinator", false, 4, null);
        try {
            Video video = Video.createVideo(url, videoDeliveryType);
            // Every put in this method goes through video.getProperties(), so the keys end up in
            // the property map of this Video.
            Map prop = video.getProperties();
            prop.put("pubId", publisherId);

            // The same poster URL is stored under two keys, thumbnail and stillImageUri.
            if (posterSmallUrl != null) {
                Map prop2 = video.getProperties();
                prop2.put("thumbnail", posterSmallUrl);
                Map prop3 = video.getProperties();
                prop3.put("stillImageUri", posterSmallUrl);
            }

            // The content UUID and the enum name of the content type are written for every
            // non-null content, whatever its attribute type.
            if (content != null) {
                Map prop4 = video.getProperties();
                prop4.put("rt_content_uuid", content.getUuid());

                Map prop5 = video.getProperties();
                prop5.put("rt_content_type", content.getType().name());

                // The attribute checks are exclusive and run in this order. Any other attribute
                // type adds nothing beyond the UUID and type keys. Episodes and bonus features
                // share most keys. Only episodes add season UUID and number. Only bonus features
                // add rt_parent_content_uuid.
                Object attributes = content.getAttributes();
                if (attributes instanceof EpisodeAttributes) {
                    Map prop6 = video.getProperties();
                    prop6.put("name", ((EpisodeAttributes) attributes).getTitle());

                    Map prop7 = video.getProperties();
                    prop7.put("description", ((EpisodeAttributes) attributes).getDescription());

                    Map prop8 = video.getProperties();
                    prop8.put("rt_content_display_title", ((EpisodeAttributes) attributes).getDisplayTitle());

                    Map prop9 = video.getProperties();
                    prop9.put("rt_content_member_go_live", ((EpisodeAttributes) attributes).getMemberGoLiveAt());

                    Map prop10 = video.getProperties();
                    prop10.put("rt_content_public_go_live", ((EpisodeAttributes) attributes).getPublicGoLiveAt());

                    Map prop11 = video.getProperties();
                    prop11.put("rt_content_sponsor_go_live", ((EpisodeAttributes) attributes).getSponsorGoLiveAt());

                    Map prop12 = video.getProperties();
                    prop12.put("rt_video_number", ((EpisodeAttributes) attributes).getNumber());

                    Map prop13 = video.getProperties();
                    prop13.put("rt_show_uuid", ((EpisodeAttributes) attributes).getShowId());

                    Map prop14 = video.getProperties();
                    prop14.put("rt_show_title", ((EpisodeAttributes) attributes).getShowTitle());

                    Map prop15 = video.getProperties();
                    prop15.put("rt_season_uuid", ((EpisodeAttributes) attributes).getSeasonId());

                    Map prop16 = video.getProperties();
                    prop16.put("rt_season_number", ((EpisodeAttributes) attributes).getSeasonNumber());

                    Map prop17 = video.getProperties();
                    prop17.put("rt_channel_uuid", ((EpisodeAttributes) attributes).getChannelId());
                } else if (attributes instanceof BonusFeatureAttributes) {
                    Map prop18 = video.getProperties();
                    prop18.put("name", ((BonusFeatureAttributes) attributes).getTitle());

                    Map prop19 = video.getProperties();
                    prop19.put("description", ((BonusFeatureAttributes) attributes).getDescription());

                    Map prop20 = video.getProperties();
                    prop20.put("rt_content_display_title", ((BonusFeatureAttributes) attributes).getDisplayTitle());

                    Map prop21 = video.getProperties();
                    prop21.put("rt_content_member_go_live", ((BonusFeatureAttributes) attributes).getMemberGoLiveAt());

                    Map prop22 = video.getProperties();
                    prop22.put("rt_content_public_go_live", ((BonusFeatureAttributes) attributes).getPublicGoLiveAt());

                    Map prop23 = video.getProperties();
                    prop23.put("rt_content_sponsor_go_live", ((BonusFeatureAttributes) attributes).getSponsorGoLiveAt());

                    Map prop24 = video.getProperties();
                    prop24.put("rt_video_number", ((BonusFeatureAttributes) attributes).getNumber());

                    Map prop25 = video.getProperties();
                    prop25.put("rt_show_uuid", ((BonusFeatureAttributes) attributes).getShowId());

                    Map prop26 = video.getProperties();
                    prop26.put("rt_channel_uuid", ((BonusFeatureAttributes) attributes).getChannelId());

                    Map prop27 = video.getProperties();
                    prop27.put("rt_parent_content_uuid", ((BonusFeatureAttributes) attributes).getParentContentId());
                } else if (attributes instanceof LiveShowAttributes) {
                    Map prop28 = video.getProperties();
                    prop28.put("name", ((LiveShowAttributes) attributes).getTitle());

                    Map prop29 = video.getProperties();
                    prop29.put("description", ((LiveShowAttributes) attributes).getDescription());

                    Map prop30 = video.getProperties();
                    prop30.put("rt_live_show_is_live", ((LiveShowAttributes) attributes).isLive());
                } else if (attributes instanceof LiveStreamAttributes) {
                    Map prop31 = video.getProperties();
                    prop31.put("name", ((LiveStreamAttributes) attributes).getTitle());

                    Map prop32 = video.getProperties();
                    prop32.put("description", ((LiveStreamAttributes) attributes).getDescription());

                    Map prop33 = video.getProperties();
                    prop33.put("rt_stream_parent_uuid", ((LiveStreamAttributes) attributes).getParentUuid());

                    Map prop34 = video.getProperties();
                    // A null stream type is stored as an empty string, so every live-stream video
                    // has an rt_stream_type key.
                    LiveStreamType streamType = ((LiveStreamAttributes) attributes).getStreamType();
                    prop34.put("rt_stream_type", streamType != null ? streamType.name() : "");
                }
            }
            // Logging the list size before the add, and again after it in the playback branch,
            // shows in the log whether the add took effect.
            LoggerCompanion.log(logger, "addVideo() videos size before: " + videoView.getList().size(), "PlayerCoordinator", false, 4, null);
            // When only queueing, the video is appended without starting playback
            if (queueOnly) {
                videoView.add(video);
            } else {
                // The add happens before start, so the list already holds the new video when
                // playback is requested.
                videoView.add(video);
                LoggerCompanion.log(logger, "addVideo() videos size after: " + videoView.getList().size(), "PlayerCoordinator", false, 4, null);

                LoggerCompanion.log(logger, "addVideo() calling videoView.start()", "PlayerCoordinator", false, 4, null);
                videoView.start();
            }
            return true;
        } catch (IndexOutOfBoundsException e) {
            LoggerCompanion.logException(LoggerCompanion.entry(AppLogger.INSTANCE, "addVideo() Unable to add video due to index out of bounds: " + e.getMessage(), "PlayerCoordinator", false, 4, null), e, "PlayerCoordinator", "addVideo() Unable to add video due to index out of bounds: " + e.getMessage(), false, 8, null);
        } catch (Exception e) {
            // Any other exception thrown while building or adding the video ends up here and is
            // logged with its message.
            LoggerCompanion.logException(LoggerCompanion.entry(AppLogger.INSTANCE, "addVideo() Unable to add video due to index out of bounds: " + e.getMessage(), "PlayerCoordinator", false, 4, null), e, "PlayerCoordinator", "addVideo() Unable to add video due to exception: " + e.getMessage(), false, 8, null);
        }
        return false;
    }

    /**
     * Does nothing for a null view or when the media controller is already hidden. Otherwise it
     * hides the controller and logs a warning.
     */
    public final void hideControlsIfAble(@Nullable BaseVideoView videoView) {
        LoggerCompanion.log(AppLogger.INSTANCE, "hideControlsIfAble() ", "PlayerCoordinator", false, 4, null);
        if (videoView != null && videoView.getBrightcoveMediaController().isShowing()) {
            AppLogger.INSTANCE.warn("hideControlsIfAble() hiding.", "PlayerCoordinator", true);
            videoView.getBrightcoveMediaController().hide();
        }
    }

    /**
     * Returns true only when the activity was landscape and has been asked to rotate to portrait.
     * In portrait it logs an error and returns false without touching the button.
     */
    public final boolean onBackPressedInLandscape(@NotNull Activity activity, @Nullable Button controllerFullscreenButton) {
        LoggerCompanion.log(AppLogger.INSTANCE, "onBackPressedInLandscape()", "PlayerCoordinator", false, 4, null);
        if (ActivityExtensionsKt.isLandscape(activity)) {
            LoggerCompanion.log(AppLogger.INSTANCE, "onBackPressedInLandscape() activity is in landscape. Calling rotateToPortrait", "PlayerCoordinator", false, 4, null);
            ActivityExtensionsKt.setPortrait(activity);
            if (controllerFullscreenButton != null) {
                // The button background switches to the portrait drawable to match the requested
                // orientation. A null button only skips this step.
                controllerFullscreenButton.setBackground(ContextCompat.getDrawable(activity, DrawableIds.portraitRes));
            }
            return true;
        }
        AppLogger.INSTANCE.error("onBackPressedInLandscape() Activity is nor in landscape. Unable to rotate.", "PlayerCoordinator", true);
        return false;
    }

    /**
     * Value 2 is Configuration.ORIENTATION_LANDSCAPE. Every other value, including undefined,
     * takes the portrait branch and exits fullscreen, so only a landscape configuration enters it.
     */
    public final void onConfigurationChanged(@NotNull Activity activity, @NotNull BaseVideoView videoView, @NotNull Configuration config) {
        Logger configLogger;
        if (config.orientation == 2) {
            configLogger = LoggerCompanion.log(AppLogger.INSTANCE, "onConfigurationChanged() to Landscape", "PlayerCoordinator", false, 4, null);
            LoggerCompanion.log(configLogger, "onConfigurationChanged() isVideoFullScreen: " + videoView.isFullScreen(), "PlayerCoordinator", false, 4, null);

            // Logs the activity's current portrait and landscape flags next to the new
            // configuration, which makes mismatches between the two visible.
            LoggerCompanion.log(LoggerCompanion.log(LoggerCompanion.log(AppLogger.INSTANCE, "onConfigurationChanged()", "PlayerCoordinator", false, 4, null), "onConfigurationChanged() isPortrait: " + ActivityExtensionsKt.isPortrait(activity), "PlayerCoordinator", false, 4, null), "onConfigurationChanged() isLandscape: " + ActivityExtensionsKt.isLandscape(activity), "PlayerCoordinator", false, 4, null);

            // Fullscreen follows the device orientation: landscape enters it here, any other
            // orientation exits it below.
            BaseVideoViewExtensions.enterFullScreen(videoView);
        } else {
            configLogger = LoggerCompanion.log(AppLogger.INSTANCE, "onConfigurationChanged() to Portrait", "PlayerCoordinator", false, 4, null);
            LoggerCompanion.log(configLogger, "onConfigurationChanged() isVideoFullScreen: " + videoView.isFullScreen(), "PlayerCoordinator", false, 4, null);

            LoggerCompanion.log(LoggerCompanion.log(LoggerCompanion.log(AppLogger.INSTANCE, "onConfigurationChanged()", "PlayerCoordinator", false, 4, null), "onConfigurationChanged() isPortrait: " + ActivityExtensionsKt.isPortrait(activity), "PlayerCoordinator", false, 4, null), "onConfigurationChanged() isLandscape: " + ActivityExtensionsKt.isLandscape(activity), "PlayerCoordinator", false, 4, null);

            BaseVideoViewExtensions.exitFullScreen(videoView);
        }
    }

    /**
     * Returns true only when rotating from portrait to landscape. If the activity is already
     * landscape it returns false, and the icon is refreshed only on tablets. An activity that
     * reports neither orientation gets an error log and false.
     */
    public final boolean onEmittedEnterFullScreen(@NotNull Activity activity, @Nullable Button mControllerFullscreenButton) {
        LoggerCompanion.log(AppLogger.INSTANCE, "onEmittedEnterFullScreen()", "PlayerCoordinator", false, 4, null);
        if (ActivityExtensionsKt.isPortrait(activity)) {
            LoggerCompanion.log(AppLogger.INSTANCE, "onEmittedEnterFullScreen() activity is in portrait. Calling rotateToLandscape", "PlayerCoordinator", false, 4, null);
            ActivityExtensionsKt.setLandscape(activity);
            if (mControllerFullscreenButton != null) {
                mControllerFullscreenButton.setBackground(ContextCompat.getDrawable(activity, DrawableIds.landscapeRes));
            }
            return true;
        } else if (ActivityExtensionsKt.isLandscape(activity)) {
            LoggerCompanion.log(AppLogger.INSTANCE, "onEmittedEnterFullScreen() activity is already in landscape. Ignoring call to rotateToLandscape", "PlayerCoordinator", false, 4, null);
            // On a non-tablet that is already landscape the button keeps its current drawable.
            if (DeviceUtils.isTablet(activity) && mControllerFullscreenButton != null) {
                mControllerFullscreenButton.setBackground(ContextCompat.getDrawable(activity, DrawableIds.landscapeRes));
            }
        } else {
            AppLogger.INSTANCE.error("onEmittedEnterFullScreen() Activity is neither in portrait or landscape. Unable to rotate.", "PlayerCoordinator", true);
        }
        return false;
    }

    /**
     * Mirrors onEmittedEnterFullScreen with the orientations swapped: true only when rotating from
     * landscape to portrait, false otherwise, with the portrait icon refreshed only on tablets
     * that are already portrait.
     */
    public final boolean onEmittedExitFullScreen(@NotNull Activity activity, @Nullable Button mControllerFullscreenButton) {
        LoggerCompanion.log(AppLogger.INSTANCE, "onEmittedExitFullScreen()", "PlayerCoordinator", false, 4, null);
        if (ActivityExtensionsKt.isLandscape(activity)) {
            LoggerCompanion.log(AppLogger.INSTANCE, "onEmittedExitFullScreen() activity is in landscape. Calling rotateToPortrait", "PlayerCoordinator", false, 4, null);
            ActivityExtensionsKt.setPortrait(activity);
            if (mControllerFullscreenButton != null) {
                mControllerFullscreenButton.setBackground(ContextCompat.getDrawable(activity, DrawableIds.portraitRes));
            }
            return true;
        } else if (ActivityExtensionsKt.isPortrait(activity)) {
            LoggerCompanion.log(AppLogger.INSTANCE, "onEmittedExitFullScreen() activity is already in portrait. Ignoring rotateToPortrait", "PlayerCoordinator", false, 4, null);
            if (DeviceUtils.isTablet(activity) && mControllerFullscreenButton != null) {
                mControllerFullscreenButton.setBackground(ContextCompat.getDrawable(activity, DrawableIds.portraitRes));
            }
        } else {
            AppLogger.INSTANCE.error("onEmittedExitFullScreen() Activity is neither in portrait or landscape. Unable to rotate.", "PlayerCoordinator", true);
        }
        return false;
    }

    /**
     * Always returns true. The seek amount comes from the fastForwardIncrement resource for this
     * context.
     */
    public final boolean onFastForward(@NotNull Context context, @NotNull BaseVideoView videoView) {
        LoggerCompanion.log(AppLogger.INSTANCE, "onFastForward()", "PlayerCoordinator", false, 4, null);
        BaseVideoViewExtensions.fastForward(videoView, getFastForwardIncrement(context));
        return true;
    }

    public final void onFragmentPictureInPictureModeChanged(@NotNull Activity act, @NotNull BaseVideoView videoView, boolean isInPictureInPictureMode) {
        LoggerCompanion.log(AppLogger.INSTANCE, "onFragmentPictureInPictureModeChanged() ", "PlayerCoordinator", false, 4, null);
        PipManager.INSTANCE.isInPip(act);
        PipManager.INSTANCE.onFragmentPictureInPictureChanged(act, isInPictureInPictureMode);
        // Entering picture-in-picture emits enterFullScreen and leaving it emits exitFullScreen,
        // so listeners registered on the view's event emitter for those names react to the mode
        // change.
        String eventName = isInPictureInPictureMode ? "enterFullScreen" : "exitFullScreen";
        videoView.getEventEmitter().emit(eventName);
    }

    /**
     * Unavailable returns at once and Idle is only logged. For InPlayback, control 2 rewinds and
     * control 3 fast-forwards. Control 1 toggles playback: with isPlaying true it pauses, with
     * false it starts. A null control or any other value does nothing.
     */
    public final void onPipStateUpdated(@NotNull Context context, @NotNull PipState pipState, @NotNull BaseVideoView videoView) {
        AppLogger logger = AppLogger.INSTANCE;
        LoggerCompanion.log(logger, "onPipStateUpdated()", "PlayerCoordinator", false, 4, null);
        // Returns before the Idle and InPlayback checks, so an unavailable state produces only the
        // entry log line.
        if (pipState instanceof PipState.Unavailable) {
            return;
        }
        if (pipState instanceof PipState.Idle) {
            LoggerCompanion.log(logger, "onPipStateUpdated() Idle", "PlayerCoordinator", false, 4, null);
        } else if (pipState instanceof PipState.InPlayback) {
            Integer pipControl = ((PipState.InPlayback) pipState).getPipControl();
            // The null check runs before each comparison because unboxing a null Integer throws
            // NullPointerException.
            if (pipControl != null && pipControl == 2) {
                LoggerCompanion.log(logger, "onPipStateUpdated() Rewind clicked", "PlayerCoordinator", false, 4, null);
                onRewind(context, videoView);
            } else if (pipControl != null && (pipControl == 1)) {
                // isPlaying gives the state at the moment the control was pressed, so true means
                // the shared control acted as pause.
                if (((PipState.InPlayback) pipState).isPlaying()) {
                    LoggerCompanion.log(logger, "onPipStateUpdated() Pause clicked", "PlayerCoordinator", false, 4, null);
                    videoView.pause();
                } else {
                    LoggerCompanion.log(logger, "onPipStateUpdated() Play clicked", "PlayerCoordinator", false, 4, null);
                    videoView.start();
                }
            } else if (pipControl != null && (pipControl == 3)) {
                LoggerCompanion.log(logger, "onPipStateUpdated() Fast Forward clicked", "PlayerCoordinator", false, 4, null);
                onFastForward(context, videoView);
            }
        }
    }

    /**
     * Always returns true. The amount comes from the rewindIncrement resource and is read anew on
     * each call, as in onFastForward.
     */
    public final boolean onRewind(@NotNull Context context, @NotNull BaseVideoView videoView) {
        LoggerCompanion.log(AppLogger.INSTANCE, "onRewind()", "PlayerCoordinator", false, 4, null);
        BaseVideoViewExtensions.rewind(videoView, getRewindIncrement(context));
        return true;
    }

    public final void setupVideoViewMediaNotification(@NotNull BaseVideoView videoView, @NotNull ItemData content, @NotNull MediaNotificationListener mediaNotificationListener) {
        LoggerCompanion.log(AppLogger.INSTANCE, "setupVideoViewMediaNotification()", "PlayerCoordinator", false, 4, null);
        // The first call creates the lazy manager. The VOD flag from ItemDataExtensionsKt.isVOD
        // tells the manager whether the content is video on demand.
        getMediaNotificationManager().setup(videoView, ItemDataExtensionsKt.isVOD(content), mediaNotificationListener);
    }

    private final MediaNotificationManager getMediaNotificationManager() {
        // getValue builds the manager on first access and returns the same instance afterwards.
        // The cast is needed because the field is declared as a raw Lazy.
        return (MediaNotificationManager) this.mediaNotificationManager.getValue();
    }
}
