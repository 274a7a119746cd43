/*
 * Singleton that drives Android picture-in-picture for a playback activity and publishes its
 * status as LiveData of PipState. Host callbacks (user leave hint, PiP mode and UI state changes)
 * first check that the device offers PiP and runs API 26 or later, posting Unavailable otherwise.
 * enterPip builds params holding rewind, play/pause and fast-forward RemoteActions, or play/pause
 * alone in compact mode, each firing a broadcast that carries a control type.
 * onReceivedPlaybackIntent turns that broadcast into an InPlayback state. Static flags for
 * playing, PiP and compact controls are shared by all calls, and onPlaybackUpdated must keep
 * isPlaying current for the icons to match.
 */
package app.pip;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.PictureInPictureUiState;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.RemoteException;
import android.util.Rational;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.ui3.DrawableRes2;
import ui3.PlaybackStrings;

import kotlin.jvm.internal.Intrinsics;

import app.resourceids.StringIds;

import kotlin.collections.CollectionsKt;

import app.extensions2.ContextExtensionsKt;

import logging2.Logger2;
import logging2.Logger4;

public final class PipManager {
    /**
     * Passed to the builder on API 31+, so the system is never told to enter PiP by itself; entry
     * comes only from enterPip, reached directly or through onUserLeaveHint.
     */
    private static final boolean autoEnterEnabled = false;
    /**
     * Stays null until setCompactControls is called; every reader treats null as false, which
     * gives the full three-button set.
     */
    private static Boolean compactControls;
    /**
     * Written only by setInPip from fragment callbacks; within this class it is read only for
     * logging.
     */
    private static boolean isInPip;
    /**
     * Last value given to onPlaybackUpdated; true picks the pause icon, false the play icon, and
     * it is copied into every InPlayback posted.
     */
    private static boolean isPlaying;
    public static final PipManager INSTANCE = new PipManager();
    private static final int playIconRes = DrawableRes2.play;
    private static final int playTitleRes = StringIds.play;
    private static final int pauseIconRes = DrawableRes2.pause;
    private static final int pauseTitleRes = StringIds.pause;
    private static final int forwardIconRes = DrawableRes2.fastForward;
    private static final int forwardTitleRes = PlaybackStrings.fastForward;
    private static final int rewindIconRes = DrawableRes2.rewind;
    private static final int rewindTitleRes = PlaybackStrings.rewind;
    private static final Rational aspectRatio = new Rational(16, 9);
    /**
     * Starts at Idle; every write goes through postState.
     */
    private static final MutableLiveData mutableState = new MutableLiveData(PipState.Idle.INSTANCE);
    private static final LiveData state = mutableState;

    /**
     * PictureInPictureParams and RemoteAction need API 26, so older devices log and get false.
     */
    private final boolean isPipSupported() {
        if (Build.VERSION.SDK_INT < 26) {
            Logger2.DefaultImpls.log(Logger4.INSTANCE, "checkVersion() User's device doesn't support PiP. Returning", "Pip", false, 4, null);
            return false;
        }
        return true;
    }

    /**
     * A playing stream shows pause, a paused one shows play; both use request code 4 and control
     * type 1, so the receiver sees type 1 whichever icon was tapped.
     */
    private final RemoteAction createPlayPauseAction(Context context, boolean z) {
        Logger2.DefaultImpls.log(Logger4.INSTANCE, "createPlayPauseRemoteAction() isPlaying: " + z, "Pip", false, 4, null);
        return z ? createControlAction(context, pauseIconRes, pauseTitleRes, 4, 1) : createControlAction(context, playIconRes, playTitleRes, 4, 1);
    }

    private final RemoteAction createControlAction(Context context, int i, int i2, int i3, int i4) {
        // i4 is the control type read back by onReceivedPlaybackIntent; i3 is only the
        // PendingIntent request code.
        Intent putExtra = new Intent("com.zensavel.android.playback_control").putExtra("control_type", i4);
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_PLAYBACK_C\u2026ONTROL_TYPE, controlType)");
        // The same string serves as title and content description. Request codes differ per button
        // (4, 5, 6) because PendingIntent matching ignores extras; with one shared code the
        // buttons would resolve to a single PendingIntent and one control type.
        return new RemoteAction(Icon.createWithResource(context, i), context.getString(i2), context.getString(i2), PendingIntent.getBroadcast(context, i3, putExtra, 67108864));
    }

    private final List buildFullActions(Activity activity, boolean z) {
        // List order is rewind, play/pause, fast forward, with control types 2, 1 and 3.
        return CollectionsKt.listOf(new RemoteAction[]{createControlAction(activity, rewindIconRes, rewindTitleRes, 5, 2), createPlayPauseAction(activity, z), createControlAction(activity, forwardIconRes, forwardTitleRes, 6, 3)});
    }

    private final List buildPlayPauseOnlyActions(Activity activity, boolean z) {
        return CollectionsKt.listOf(createPlayPauseAction(activity, z));
    }

    /**
     * z picks the play/pause icon, j is the device's action limit, z2 is compact mode. Example: j
     * = 3, z2 = false gives three actions; z2 = true gives one.
     */
    private final PictureInPictureParams buildPictureInPictureParams(Activity activity, boolean z, long j, boolean z2) {
        List buildFullActions;
        Logger4 logger = Logger4.INSTANCE;
        Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(logger, "updatePictureInPictureParams() isPlaying: " + z, "Pip", false, 4, null), "updatePictureInPictureParams() maxActions: " + j, "Pip", false, 4, null);
        // Both branches choose the list from z2 alone; j only adds an extra log line when it is
        // not 3.
        if (j == 3) {
            if (z2) {
                buildFullActions = buildPlayPauseOnlyActions(activity, z);
            } else {
                buildFullActions = buildFullActions(activity, z);
            }
        } else {
            Logger2.DefaultImpls.log(logger, "updatePictureInPictureParams() INVESTIGATE device with more than minimum", "Pip", false, 4, null);
            if (z2) {
                buildFullActions = buildPlayPauseOnlyActions(activity, z);
            } else {
                buildFullActions = buildFullActions(activity, z);
            }
        }
        PictureInPictureParams.Builder actions = new PictureInPictureParams.Builder().setActions(buildFullActions).setAspectRatio(aspectRatio);
        // Auto-enter and seamless resize setters exist only from API 31, hence the guard.
        if (Build.VERSION.SDK_INT >= 31) {
            actions.setAutoEnterEnabled(autoEnterEnabled);
            actions.setSeamlessResizeEnabled(true);
        }
        PictureInPictureParams build = actions.build();
        Intrinsics.checkNotNullExpressionValue(build, "builder.build()");
        return build;
    }

    private PipManager() {
    }

    /**
     * Exposes the read-only LiveData view of mutableState.
     */
    public final LiveData getState() {
        return state;
    }

    public boolean isPipEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Checks only what the context extension reports; the API level is checked separately by
        // isPipSupported.
        return ContextExtensionsKt.hasPictureInPicture(context);
    }

    public void enterPip(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both gates must pass; otherwise Unavailable is posted and no entry is tried.
        if (isPipEnabled(activity) && isPipSupported()) {
            Logger4.INSTANCE.log("enterPictureInPicture()", "Pip", true);
            PipManager pipManager = INSTANCE;
            boolean z = isPlaying;
            long maxNumPictureInPictureActions = activity.getMaxNumPictureInPictureActions();
            Boolean bool = compactControls;
            // A null compact flag counts as false.
            boolean booleanValue = bool != null ? bool.booleanValue() : false;
            PictureInPictureParams params = pipManager.buildPictureInPictureParams(activity, z, maxNumPictureInPictureActions, booleanValue);
            try {
                // lets the checked RemoteException be caught below
                if (false) {
                    throw (RemoteException) null;
                }
                activity.setPictureInPictureParams(params);
                activity.enterPictureInPictureMode(params);
            } catch (RemoteException e) {
                Logger2.DefaultImpls.logException(Logger2.DefaultImpls.logError(Logger4.INSTANCE, "enterPictureInPicture() remoteException: " + e.getMessage(), "Pip", false, 4, null), e, "Pip", "enterPictureInPicture() Unable to set PictureInPicture params & enter PiP due to RemoteException: " + e.getMessage(), false, 8, null);
            } catch (IllegalStateException e2) {
                // Failures are only logged; no state is posted, so observers keep the last value.
                Logger2.DefaultImpls.logException(Logger2.DefaultImpls.logError(Logger4.INSTANCE, "enterPictureInPicture() exception: " + e2.getMessage(), "Pip", false, 4, null), e2, "Pip", "enterPictureInPicture() Unable to set PictureInPicture params & enter PiP due to IllegalStateException: " + e2.getMessage(), false, 8, null);
            } catch (Exception e3) {
                Logger2.DefaultImpls.logException(Logger2.DefaultImpls.logError(Logger4.INSTANCE, "enterPictureInPicture() exception: " + e3.getMessage(), "Pip", false, 4, null), e3, "Pip", "enterPictureInPicture() Unable to set PictureInPicture params & enter PiP due to exception: " + e3.getMessage(), false, 8, null);
            }
        } else {
            postState(PipState.Unavailable.INSTANCE);
        }
    }

    /**
     * True only when the activity is in PiP mode and the state is InPlayback. Example: activity in
     * PiP but state Idle gives false. isInPictureInPictureMode needs API 24, so older devices
     * return false.
     */
    public boolean isInPip(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        boolean isInPictureInPictureMode = activity.isInPictureInPictureMode();
        boolean z = state.getValue() instanceof PipState.InPlayback;
        Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(Logger4.INSTANCE, "isInPip() actInPip: " + isInPictureInPictureMode, "Pip", false, 4, null), "isInPip() stateInPip: " + z, "Pip", false, 4, null);
        return isInPictureInPictureMode && z;
    }

    /**
     * With PiP available this only logs; the Idle or InPlayback transitions come from
     * onFragmentPictureInPictureChanged.
     */
    public void onPictureInPictureChanged(Context context, boolean z, Configuration configuration) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isPipEnabled(context) || !isPipSupported()) {
            postState(PipState.Unavailable.INSTANCE);
        } else {
            Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(Logger4.INSTANCE, "onActivityPictureInPictureChanged() isInPip: " + z, "Pip", false, 4, null), "onActivityPictureInPictureChanged() configuration: " + configuration, "Pip", false, 4, null);
        }
    }

    public void onFragmentPictureInPictureChanged(Context context, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isPipEnabled(context) || !isPipSupported()) {
            postState(PipState.Unavailable.INSTANCE);
        } else {
            Logger2.DefaultImpls.log(Logger4.INSTANCE, "onFragmentPictureInPictureChanged() isInPip: " + z, "Pip", false, 4, null);
            // Leads to InPlayback with no control on entry, or Idle on exit.
            INSTANCE.setInPip(z);
        }
    }

    public void onPictureInPictureUiStateChanged(Context context, PictureInPictureUiState pictureInPictureUiState) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pictureInPictureUiState, "pipUiState");
        if (!isPipEnabled(context) || !isPipSupported()) {
            postState(PipState.Unavailable.INSTANCE);
        } else {
            Logger2.DefaultImpls.log(Logger4.INSTANCE, "onPictureInPictureUiStateChanged() pipUiState: " + pictureInPictureUiState, "Pip", false, 4, null);
        }
    }

    /**
     * Only stores the flag; params are not rebuilt here, so the icon changes on the next enterPip
     * or play/pause tap.
     */
    public final void onPlaybackUpdated(boolean z) {
        Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(Logger4.INSTANCE, "onPlaybackUpdated() this.isPlaying before: " + isPlaying, "Pip", false, 4, null), "onPlaybackUpdated() isPlaying: " + z, "Pip", false, 4, null);
        isPlaying = z;
    }

    public void onReceivedPlaybackIntent(Activity activity, Intent intent) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Below API 26 the broadcast is dropped and nothing is posted.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        Logger4 logger = Logger4.INSTANCE;
        Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(logger, "onReceivedPlaybackIntent()", "Pip", false, 4, null), "onReceivedPlaybackIntent() intent.action: " + intent.getAction(), "Pip", false, 4, null), "onReceivedPlaybackIntent() intent.has extras: " + (intent.getExtras() != null), "Pip", false, 4, null), "onReceivedPlaybackIntent() isPlaying: " + isPlaying, "Pip", false, 4, null);
        // 1 = play/pause, 2 = rewind, 3 = fast forward
        int intExtra = intent.getIntExtra("control_type", 0);
        // An absent extra reads as 0, which, like any value outside 1 to 3, returns without
        // posting anything.
        if (intExtra != 1) {
            if (intExtra != 2) {
                if (intExtra == 3) {
                    Logger2.DefaultImpls.log(logger, "onReceivedPlaybackIntent() Fast Forward clicked", "Pip", false, 4, null);
                    postState(new PipState.InPlayback(isPlaying, 3));
                    return;
                }
                return;
            }
            Logger2.DefaultImpls.log(logger, "onReceivedPlaybackIntent() Rewind clicked", "Pip", false, 4, null);
            postState(new PipState.InPlayback(isPlaying, 2));
            return;
        }
        Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(logger, "onReceivedPlaybackIntent() Play/Pause clicked", "Pip", false, 4, null), "onReceivedPlaybackIntent() isPlaying: " + isPlaying, "Pip", false, 4, null);
        boolean playing = isPlaying;
        // The posted isPlaying is the value before the tap; this method does not change the field
        // itself.
        postState(new PipState.InPlayback(playing, 1));
        long maxNumPictureInPictureActions = activity.getMaxNumPictureInPictureActions();
        Boolean bool = compactControls;
        // Passing !playing shows the icon for the state after the tap: playing true builds with
        // false, so the play icon appears. isPlaying itself waits for onPlaybackUpdated.
        PictureInPictureParams buildPictureInPictureParams = buildPictureInPictureParams(activity, !playing, maxNumPictureInPictureActions, bool != null ? bool.booleanValue() : false);
        activity.setPictureInPictureParams(buildPictureInPictureParams);
    }

    private final void setInPip(boolean z) {
        isInPip = z;
        if (z) {
            // Flag bit 2 makes pipControl null, marking PiP entry with no button pressed.
            postState(new PipState.InPlayback(isPlaying, null, 2, null));
        } else {
            postState(PipState.Idle.INSTANCE);
        }
        Logger4.INSTANCE.logFlag("is_in_pip", z, "Pip");
    }

    public void onUserLeaveHint(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isPipEnabled(activity) || !isPipSupported()) {
            postState(PipState.Unavailable.INSTANCE);
        } else {
            Logger4.INSTANCE.log("onUserLeaveHint()", "Pip", true).log("onUserLeaveHint() isInPip: " + isInPip, "Pip", true).log("onUserLeaveHint() isPlaying: " + isPlaying, "Pip", true);
            // Entering PiP here lets playback shrink into a window when the user leaves the
            // activity.
            INSTANCE.enterPip(activity);
        }
    }

    public void onResume() {
        Logger2.DefaultImpls.log(Logger4.INSTANCE, "onResume()", "Pip", false, 4, null);
    }

    private final void postState(PipState pipState) {
        // postValue lets any thread post; observers get the latest value on the main thread, so
        // quick successive posts can collapse into one.
        mutableState.postValue(pipState);
    }

    /**
     * Takes effect on the next params build, in enterPip or a play/pause tap.
     */
    public final void setCompactControls(boolean z) {
        compactControls = Boolean.valueOf(z);
    }

    static {
        // Runs after INSTANCE and the fields above are set, so the flag logged is the default
        // false.
        Logger4 logger = Logger4.INSTANCE;
        logger.log("init()", "Pip", true);
        logger.logFlag("is_in_pip", isInPip, "Pip");
    }
}
