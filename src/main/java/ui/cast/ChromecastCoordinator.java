/*
 * Bridges the app's player and screens to the shared ChromecastManager. Lifecycle, menu, buffering
 * and player events are logged and forwarded to the manager, and cast control clicks open one of
 * two dialogs. The manager and both dialogs sit behind lazy holders, so nothing is created until
 * first used, and each dialog object is reused for later shows. Many entry points first check that
 * Google Play Services is available and return silently if it is not; isCastReady also requires a
 * connected manager. The dialog is chosen by whether the item is a live stream: live items get the
 * livestream dialog, all others the play-queue dialog.
 */
package ui.cast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.MediaRouteButton;

import app.cast.CastResult;
import app.castdialog.CastLivestreamPlayDialog;
import app.castdialog.CastListener;
import app.castdialog.CastPlayQueueDialog;
import com.zensavel.android.feature.chromecast.ChromecastManager;
import analytics2.AnalyticsProvider;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.extensions.ItemDataExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.AppLogger;
import logging2.Logger;

import view.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChromecastCoordinator {
    public static final Companion Companion = new Companion(null);
    /**
     * Built in the constructor to route cast button clicks to the manager, using the clicked
     * view's context.
     */
    private final android.view.View.OnClickListener clickListener;
    private final Lazy castManagerLazy;
    /**
     * Each dialog is created once per coordinator and then reused, so a later setCastListener call
     * replaces the listener on the same dialog object.
     */
    private final Lazy playQueueDialogLazy;
    private final Lazy livestreamDialogLazy;
    /**
     * Set to null by onDestroyUi when Play Services is available.
     */
    private androidx.mediarouter.app.MediaRouteButton mediaRouteButton;

    /**
     * analyticsManager must be non-null. Construction only logs and sets up the lazy holders and
     * the click listener; it makes no call to the manager.
     */
    public ChromecastCoordinator(AnalyticsProvider analyticsManager) {
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        // The analytics provider goes to the factory, but the object it returns is the shared
        // singleton, not a per-coordinator instance.
        this.castManagerLazy = LazyKt.lazy(new CastManagerFactory(analyticsManager));
        this.playQueueDialogLazy = LazyKt.lazy(PlayQueueDialogFactory.INSTANCE);
        this.livestreamDialogLazy = LazyKt.lazy(LivestreamDialogFactory.INSTANCE);
        Logger.LoggerCompanion.log(AppLogger.logger, "init()", "ChromecastCoordinator()", false, 4, null);
        this.clickListener = view -> handleClick(this, view);
    }

    /**
     * A null view is ignored; otherwise the manager receives the clicked view's own context.
     */
    private static void handleClick(ChromecastCoordinator coordinator, View view) {
        if (view != null) {
            ChromecastManager castManager = coordinator.getCastManager();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            castManager.onCastButtonClicked(context);
        }
    }

    /**
     * The first call runs CastManagerFactory; later calls return the same object through Kotlin's
     * default synchronized lazy.
     */
    private final ChromecastManager getCastManager() {
        return (ChromecastManager)this.castManagerLazy.getValue();
    }

    private final CastPlayQueueDialog getPlayQueueDialog() {
        return (CastPlayQueueDialog)this.playQueueDialogLazy.getValue();
    }

    private final CastLivestreamPlayDialog getLivestreamDialog() {
        return (CastLivestreamPlayDialog)this.livestreamDialogLazy.getValue();
    }

    /**
     * Each call queries GoogleApiAvailability afresh and caches nothing, so a change in Play
     * Services state shows up on the next check.
     */
    private final boolean isPlayServicesAvailable(Context context) {
        // 0 is the success result code
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public final boolean isCastReady(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Play Services is checked first, so on devices without it the lazy manager is neither
        // reached nor created. For example, unavailable services give false even if the manager
        // would report a connection.
        return !this.isPlayServicesAvailable(context) ? false : this.getCastManager().isConnected();
    }

    public final void onActivityCreate(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        AppLogger logger = AppLogger.logger;
        logger.log("onActivityCreate()", "ChromecastCoordinator()", true);
        // Without Play Services the manager is never handed the activity, so its activity setup is
        // skipped.
        if (!this.isPlayServicesAvailable((Context)activity)) {
            return;
        }
        this.getCastManager().onActivityCreate(activity);
    }

    public final void onCreateCastRoute(Application appContext, Menu menu, int position) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(menu, "menu");
        Logger.LoggerCompanion.log(AppLogger.logger, "onCreateCastRoute()", "ChromecastCoordinator()", false, 4, null);
        // Both route setup methods return before calling CastButtonFactory when Play Services is
        // missing, which leaves the menu or button unconfigured.
        if (!this.isPlayServicesAvailable((Context)appContext)) {
            return;
        }
        CastButtonFactory.setUpMediaRouteButton(appContext, menu, position);
    }

    public final void onCreateCastRouteButton(Application appContext, MediaRouteButton button) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(button, "button");
        Logger.LoggerCompanion.log(AppLogger.logger, "onCreateCastRoute()", "ChromecastCoordinator()", false, 4, null);
        if (!this.isPlayServicesAvailable((Context)appContext)) {
            return;
        }
        CastButtonFactory.setUpMediaRouteButton(appContext, button);
    }

    public final void onContentSet(ItemData vidData, ItemData content, long startTimeMs, int queuePosition) {
        Intrinsics.checkNotNullParameter(content, "content");
        // The three log calls are chained: each returns the logger, which becomes the first
        // argument of the next call. This produces three lines in order: entry, start position and
        // queue index.
        Logger.LoggerCompanion.log(
                Logger.LoggerCompanion.log(
                        Logger.LoggerCompanion.log(AppLogger.logger, "onContentSet()", "ChromecastCoordinator()", false, 4, null),
                        "onContentSet() position: " + startTimeMs, "ChromecastCoordinator()", false, 4, null),
                "onContentSet() playbackIndex: " + queuePosition, "ChromecastCoordinator()", false, 4, null);
        // Only content is null-checked; vidData goes to the manager as given, null included.
        this.getCastManager().setContent(vidData, content, startTimeMs, queuePosition);
    }

    public final CastResult onAddToQueueClicked(ItemData vidData, ItemData content, long startTimeMs, int queuePosition, CastListener listener) {
        Intrinsics.checkNotNullParameter(vidData, "vidData");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.LoggerCompanion.log(AppLogger.logger, "onAddToQueueClicked()", "ChromecastCoordinator()", false, 4, null);
        // Content is stored on the manager before queuing, so addToQueue works with the same item,
        // start time and index just set.
        this.onContentSet(vidData, content, startTimeMs, queuePosition);
        // The manager's CastResult is returned unchanged for the caller to act on.
        return this.getCastManager().addToQueue(vidData, content, startTimeMs, queuePosition);
    }

    public final void onDialogPlayClicked(ItemData vidData, ItemData content, long startTimeMs, int queuePosition, CastListener listener) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.LoggerCompanion.log(
                Logger.LoggerCompanion.log(AppLogger.logger, "onDialogPlayClicked()", "ChromecastCoordinator()", false, 4, null),
                "onDialogPlayClicked() position: " + startTimeMs, "ChromecastCoordinator()", false, 4, null);
        this.onContentSet(vidData, content, startTimeMs, queuePosition);
        // The order matters here: the content is stored first, then loadMedia starts it at
        // startTimeMs with playWhenReady true.
        this.getCastManager().loadMedia(startTimeMs, true);
    }

    /**
     * Despite the getter name, this starts loading media on the manager at streamPosition and
     * returns the resulting PendingResult.
     */
    public final PendingResult getCastPlaybackState(long streamPosition, boolean playWhenReady) {
        return this.getCastManager().loadMedia(streamPosition, playWhenReady);
    }

    public final void onPlayerLifecycleStop() {
        // Stop and resume skip the Play Services check that the create and destroy handlers use,
        // so they reach the manager on any device and create it if it is not yet created.
        this.getCastManager().onLifecycleStop();
    }

    public final void onPlayerLifecycleResume() {
        Logger.LoggerCompanion.log(AppLogger.logger, "onPlayerLifecycleResume()", "ChromecastCoordinator()", false, 4, null);
        this.getCastManager().onLifecycleResume();
    }

    public final void onDestroyUi(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.LoggerCompanion.log(AppLogger.logger, "onDestroyUi()", "ChromecastCoordinator()", false, 4, null);
        // Clears only the route button reference; the manager stays alive until onDestroyCast.
        if (!this.isPlayServicesAvailable(context)) {
            return;
        }
        this.mediaRouteButton = null;
    }

    public final void onDestroyCast(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppLogger logger = AppLogger.logger;
        logger.log("onDestroyCast()", "ChromecastCoordinator()", true);
        if (!this.isPlayServicesAvailable(context)) {
            return;
        }
        // Because the manager is the shared singleton, destroy acts on the object that every
        // coordinator uses.
        this.getCastManager().destroy();
    }

    public final void onLocalBufferingStarted(Context context, ImageView castPlayPauseButton) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(castPlayPauseButton, "castPlayPauseButton");
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalBufferingStarted()", "ChromecastCoordinator()", false, 4, null);
        // The play/pause button hides while the local player buffers and reappears in
        // onLocalBufferingCompleted, but only when cast is ready; otherwise its visibility is left
        // unchanged.
        if (this.isCastReady(context)) {
            ViewExtensionsKt.hideView(castPlayPauseButton);
        }
    }

    public final void onLocalBufferingCompleted(Context context, ImageView castPlayPauseButton) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(castPlayPauseButton, "castPlayPauseButton");
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalBufferingCompleted()", "ChromecastCoordinator()", false, 4, null);
        if (this.isCastReady(context)) {
            ViewExtensionsKt.showView(castPlayPauseButton);
        }
    }

    public final void onLocalPlayerPaused() {
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalPlayerDidPauseEmitted()", "ChromecastCoordinator()", false, 4, null);
        this.getCastManager().onLocalPlayerPaused();
    }

    public final void onLocalPlayerPlayed() {
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalPlayerDidPlayEmitted()", "ChromecastCoordinator()", false, 4, null);
        this.getCastManager().onLocalPlayerPlayed();
    }

    public final void onLocalPlayerStopped() {
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalPlayerCompletedEmitted()", "ChromecastCoordinator()", false, 4, null);
        this.getCastManager().onLocalPlayerStopped();
    }

    public final void onLocalConnected(Context context, ImageView castPlayPauseButton) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(castPlayPauseButton, "castPlayPauseButton");
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalConnected()", "ChromecastCoordinator()", false, 4, null);
        // Shows the button on connection, under the same cast-ready condition the buffering
        // handlers use.
        if (this.isCastReady(context)) {
            ViewExtensionsKt.showView(castPlayPauseButton);
        }
    }

    public final void onLocalPlayerCompleted() {
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalPlayerCompletedEmitted()", "ChromecastCoordinator()", false, 4, null);
        this.getCastManager().onLocalPlayerCompleted();
    }

    public final void onLocalPlayerPlay(ItemData vidData, ItemData content, long startTimeInMs, int playbackIndex) {
        Intrinsics.checkNotNullParameter(vidData, "vidData");
        Intrinsics.checkNotNullParameter(content, "content");
        Logger.LoggerCompanion.log(AppLogger.logger, "onLocalPlayerPlayEmitted()", "ChromecastCoordinator()", false, 4, null);
    }

    public final boolean isCasting() {
        // isCasting and isCastSessionActive are separate manager queries. Unlike isCastReady,
        // neither checks Play Services first.
        return this.getCastManager().isCasting();
    }

    public final boolean isCastSessionActive() {
        return this.getCastManager().isCastSessionActive();
    }

    public final void trackScreen(String screenName) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.getCastManager().trackScreen(screenName);
    }

    /**
     * Observers follow the manager's device state directly; the coordinator adds no mapping.
     */
    public final LiveData<chromecast.ChromecastDevice> getCastStateData() {
        return this.getCastManager().getCastStateData();
    }

    public final LiveData getCastErrorData() {
        return this.getCastManager().getCastErrorData();
    }

    /**
     * Attaches the listener to whichever dialog matches the item, without showing it.
     */
    public final void onCreateScreenView(CastListener listener, ItemData item) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.LoggerCompanion.log(AppLogger.logger, "onCreateScreenView()", "ChromecastCoordinator()", false, 4, null);
        this.setCastDialogListener(listener, item);
    }

    public final void onCastControlPlayClicked(FragmentManager childFragmentManager, ItemData item, CastListener castPlayQueueListener) {
        Intrinsics.checkNotNullParameter(childFragmentManager, "childFragmentManager");
        Intrinsics.checkNotNullParameter(castPlayQueueListener, "castPlayQueueListener");
        AppLogger logger = AppLogger.logger;
        Logger.LoggerCompanion.log(logger, "onCastControlPlayClicked()", "ChromecastCoordinator()", false, 4, null);
        // A null item counts as non-live and gets the play-queue dialog.
        if (item != null && ItemDataExtensionsKt.isLiveStream(item)) {
            // The fragment found under this tag is only logged; show is called regardless.
            Logger.LoggerCompanion.log(logger,
                    "onCastControlPlayClicked() previousDialog: "
                    + childFragmentManager.findFragmentByTag("CastLivestreamPlayDialogFragment"),
                    "ChromecastCoordinator()", false, 4, null);
            // The listener is set before show, on the same dialog object that is reused across
            // calls.
            this.getLivestreamDialog().setCastListener(castPlayQueueListener);
            this.getLivestreamDialog().show(childFragmentManager, "CastLivestreamPlayDialogFragment");
        } else {
            Logger.LoggerCompanion.log(logger,
                    "onCastControlPlayClicked() previousDialog: "
                    + childFragmentManager.findFragmentByTag("CastPlayQueueDialogFragment"),
                    "ChromecastCoordinator()", false, 4, null);
            this.getPlayQueueDialog().setCastListener(castPlayQueueListener);
            // Non-live items use the play-queue dialog under its own tag, so the two dialogs never
            // share a fragment tag.
            this.getPlayQueueDialog().show(childFragmentManager, "CastPlayQueueDialogFragment");
        }

    }

    public final void onCastControlViewQueueClicked(FragmentManager childFragmentManager) {
        Intrinsics.checkNotNullParameter(childFragmentManager, "childFragmentManager");
        Logger.LoggerCompanion.log(AppLogger.logger, "onCastControlViewQueueClicked()", "ChromecastCoordinator()", false, 4, null);
    }

    /** The content of the TV's queue, in its order. */
    public final java.util.List<Object> getQueuedContent() {
        return this.getCastManager().getQueuedContent();
    }

    public final void removeQueueItem(int itemId, int index) {
        this.getCastManager().removeQueueItem(itemId, index);
    }

    public final void setCastDialogListener(CastListener listener, ItemData item) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Logger.LoggerCompanion.log(AppLogger.logger, "setCastDialogListener()", "ChromecastCoordinator()", false, 4, null);
        // Uses the same live-stream test as onCastControlPlayClicked, so a listener set here
        // reaches the dialog that method later shows for the same item.
        if (item != null && ItemDataExtensionsKt.isLiveStream(item)) {
            this.getLivestreamDialog().setCastListener(listener);
        } else {
            this.getPlayQueueDialog().setCastListener(listener);
        }

    }

    public final void updateCastDeviceName(ConstraintLayout layout) {
        Logger.LoggerCompanion.log(AppLogger.logger, "updateCastDeviceName()", "ChromecastCoordinator()", false, 4, null);
    }

    public final MediaInfo getCastMediaInfo() {
        return this.getCastManager().getMediaInfo();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
