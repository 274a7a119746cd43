/*
 * Base for Brightcove player screens that logs each lifecycle callback under a tag supplied by the
 * subclass and ties an OrientationLocker to the fragment's view. The locker is created and started
 * in onViewCreated, started again in onResume, stopped in onPause, and asked to hold landscape
 * when the back button is pressed. Each use is null-checked because the locker exists only once a
 * view has been created. Logging funnels through the static default-argument bridge into
 * logMessage, and onDestroyView empties the pendingLogs map.
 */
package app.player2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brightcove.player.appcompat.BrightcovePlayerFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import logging2.Logger4;

public abstract class BaseBrightcoveFragment extends BrightcovePlayerFragment implements BackButtonHandler {

    public Map pendingLogs;
    private OrientationLocker orientationLocker;

    public BaseBrightcoveFragment() {
        this.pendingLogs = new LinkedHashMap<>();
    }

    @Override
    public void onBackButtonPressed() {
        log(this, "backButtonOnLandscape()", null, true, 2, null);
        if (this.orientationLocker != null) {
            this.orientationLocker.lockToLandscape();
        }
    }

    protected final void logMessage(String message, String tagOverride, boolean force) {
        Intrinsics.checkNotNullParameter(message, "message");
        // A null override falls back to the subclass tag, so the lifecycle calls, which pass
        // defaults bit 2, log under getLogTag().
        String tag = tagOverride != null ? tagOverride : this.getLogTag();
        Logger4.INSTANCE.log(message, tag, force);
    }

    protected abstract String getLogTag();

    public final void log(String message) {
        // Defaults 6 sets bits 2 and 4, so this logs with the subclass tag and the flag false,
        // whereas the lifecycle calls pass 2 and keep their true flag.
        log(this, message, null, false, 6, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        log(this, "onCreateView()", null, true, 2, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log(this, "onDestroy()", null, true, 2, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log(this, "onDestroyView()", null, true, 2, null);
        this.clearCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        log(this, "onPause()", null, true, 2, null);
        if (this.orientationLocker != null) {
            this.orientationLocker.disable();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        log(this, "onResume()", null, true, 2, null);
        if (this.orientationLocker != null) {
            this.orientationLocker.enable();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        log(this, "onStart()", null, true, 2, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        log(this, "onStop()", null, true, 2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        log(this, "onViewCreated()", null, true, 2, null);
        // Built anew for each view, replacing any locker from an earlier view of this fragment.
        this.orientationLocker = new OrientationLocker(this.getActivity());
        this.orientationLocker.enable();
    }

    // Default-argument bridge for logMessage: bit 2 defaults the tag, bit 4 the flag
    public static void log(BaseBrightcoveFragment fragment, String message, String tag, boolean force, int defaults, Object marker) {
        // Only a null marker is accepted; a non-null one throws before anything is logged.
        if (marker != null)
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");

        if ((defaults & 2) != 0)
            tag = null;

        if ((defaults & 4) != 0)
            force = false;

        fragment.logMessage(message, tag, force);
    }

    public void clearCache() {
        this.pendingLogs.clear();
    }
}
