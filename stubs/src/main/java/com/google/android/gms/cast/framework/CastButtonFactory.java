// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: sets
// up a MediaRouteButton (alone, or as the action view of a menu item). A click connects a session
// with the simulated device, or ends the current one; the button shows the cast state as a plain
// dot: grey when not connected, amber while connecting, blue when connected.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.CastDevice;

public final class CastButtonFactory {
    /** The device a click connects to: there is no discovery, so it is always this one. */
    private static final CastDevice SIMULATED_DEVICE = new CastDevice("Living Room TV", "Chromecast",
            CastDevice.CAPABILITY_VIDEO_OUT | CastDevice.CAPABILITY_AUDIO_OUT);

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId);
        }
        if (!(item.getActionView() instanceof MediaRouteButton)) {
            item.setActionView(new MediaRouteButton(context));
        }
        setUpMediaRouteButton(context, (MediaRouteButton) item.getActionView());
        return item;
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        CastContext castContext = CastContext.getSharedInstance(context);
        button.setOnClickListener(view -> {
            SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager.getCurrentSession() != null) {
                sessionManager.endCurrentSession(true);
            } else {
                sessionManager.startSession(SIMULATED_DEVICE);
            }
        });
        CastStateListener stateListener = state -> showState(button, state);
        button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                castContext.addCastStateListener(stateListener);
                showState(button, castContext.getCastState());
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                castContext.removeCastStateListener(stateListener);
            }
        });
        if (button.isAttachedToWindow()) {
            castContext.addCastStateListener(stateListener);
        }
        showState(button, castContext.getCastState());
    }

    private static void showState(MediaRouteButton button, int castState) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        int size = Math.round(24 * button.getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        if (castState == CastState.CONNECTED) {
            dot.setColor(0xFF1E88E5);
            button.setContentDescription("Stop casting");
        } else if (castState == CastState.CONNECTING) {
            dot.setColor(0xFFFFA000);
            button.setContentDescription("Connecting to cast device");
        } else {
            dot.setColor(0xFF9E9E9E);
            button.setContentDescription("Cast");
        }
        button.setImageDrawable(dot);
    }
}
