/*
 * Supplies no service connection and no progress bar to ContainerActivity. When setBusy is called,
 * it logs the flag and passes the application and analytics to the navigator's sign-out handling.
 */
package com.zensavel.legacy.containers;

import app.container.ContainerActivity;
import app.session.SoundboardPlayer;

import android.app.Application;
import android.content.ServiceConnection;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RotatableContainerActivity extends ContainerActivity {
    public Map pendingExtras = new LinkedHashMap();

    public RotatableContainerActivity() {
        super(null);
    }

    @Override
    protected String defaultTag() {
        return "RotatableContainerActivity";
    }

    @Override
    public ServiceConnection getServiceConnection() {
        return null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public void setBusy(boolean z) {
        logMessage("onSignedOut() manual: " + z, "ContainerActivity", true);
        SoundboardPlayer navigator = getNavigator();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        navigator.handleSignOut(application, getAnalytics());
    }
}
