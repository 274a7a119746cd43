// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: the
// expanded controller screen of the current cast session. It shows the title of the media the
// simulated receiver has loaded and its player state, follows the receiver's status while it is
// shown, and closes when the session ends. Subclasses add their own menu (the cast button).
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Shows only two lines of text, the media title and the player state, with no seek bar, artwork or
 * play, pause and skip buttons as the library's expanded controller has, so playback can't be
 * controlled from this screen.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
    private static final String[] PLAYER_STATES = {"Unknown", "Idle", "Playing", "Paused", "Buffering", "Loading"};

    private TextView titleView;
    private TextView stateView;
    private RemoteMediaClient remoteMediaClient;

    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            showStatus();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(this);
        titleView.setTextSize(20);
        stateView = new TextView(this);
        layout.addView(titleView);
        layout.addView(stateView);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CastContext castContext = CastContext.getSharedInstance();
        CastSession session = castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
        remoteMediaClient = session == null ? null : session.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            finish();
            return;
        }
        remoteMediaClient.registerCallback(statusCallback);
        showStatus();
    }

    @Override
    protected void onPause() {
        if (remoteMediaClient != null) {
            remoteMediaClient.unregisterCallback(statusCallback);
            remoteMediaClient = null;
        }
        super.onPause();
    }

    private void showStatus() {
        CastContext castContext = CastContext.getSharedInstance();
        CastSession session = castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
        if (session == null || !session.isConnected()) {
            finish();
            return;
        }
        MediaStatus status = remoteMediaClient == null ? null : remoteMediaClient.getMediaStatus();
        MediaInfo media = status == null ? null : status.getMediaInfo();
        MediaMetadata metadata = media == null ? null : media.getMetadata();
        String title = metadata == null ? null : metadata.getString(MediaMetadata.KEY_TITLE);
        titleView.setText(title == null ? "" : title);
        int state = status == null ? MediaStatus.PLAYER_STATE_IDLE : status.getPlayerState();
        stateView.setText(state >= 0 && state < PLAYER_STATES.length ? PLAYER_STATES[state] : "");
    }
}
