/*
 * Supplies the Cast framework's configuration: a media notification with four control buttons, the
 * screen opened from that notification, and the receiver application ID, all read from app
 * resources on each call.
 */
package com.zensavel.android.feature.chromecast.ui.control;

import android.content.Context;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import app.resid.StringIds;

import java.util.ArrayList;
import java.util.List;

import app.resid.IntegerIds;

public final class CastOptionsProvider implements OptionsProvider {

  @Override
  public CastOptions getCastOptions(Context context) {
    // Order matters because the compact-view indices refer to positions in this list, so 1 is
    // TOGGLE_PLAYBACK and 3 is STOP_CASTING.
    List buttonActions = new ArrayList();
    buttonActions.add("com.google.android.gms.cast.framework.action.REWIND");
    buttonActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
    buttonActions.add("com.google.android.gms.cast.framework.action.FORWARD");
    buttonActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");

    // Read from an integer resource, this sets how many milliseconds the REWIND and FORWARD
    // buttons skip.
    int notificationInteger = context.getResources().getInteger(IntegerIds.integerValue);
    // actions at indices 1 and 3 are shown in the compact notification view
    NotificationOptions notificationOptions =
        new NotificationOptions.Builder()
            .setSkipStepMs(notificationInteger)
            .setActions(buttonActions, new int[] {1, 3})
            .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
            .build();

    // The notification's tap target and the expanded controller are both ExpandedControlsActivity,
    // so either path opens the same screen.
    CastMediaOptions castMediaOptions =
        new CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
            .build();

    // Ending the session also stops the receiver app, and a previously saved session is resumed if
    // possible.
    CastOptions castOptions =
        new CastOptions.Builder()
            .setReceiverApplicationId(context.getString(StringIds.receiverAppId))
            .setCastMediaOptions(castMediaOptions)
            .setStopReceiverApplicationWhenEndingSession(true)
            .setResumeSavedSession(true)
            .build();
    return castOptions;
  }

  /**
   * No session providers are added beyond the Cast one.
   */
  @Override
  public List<SessionProvider> getAdditionalSessionProviders(Context context) {
    return null;
  }
}
