/*
 * Keeps an activity subscribed to session-state changes only while it is started. ON_START adds
 * this object as a listener to the AppInitializer, resolved lazily from Koin, and ON_STOP removes
 * it. A logged-out change posts a reselection of the MyStuff tab through the TabListener; a
 * logged-in change is only logged. The first getSessionManager call does the Koin lookup, and
 * later calls reuse the same instance.
 */
package com.zensavel.legacy.main;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import startup.AppInitializer;
import startup.SessionListener;

import app.navigation.TabListener;

import sb.Logging;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SessionManagerLifecycleObserver implements LifecycleObserver, SessionListener {
    private static final Companion Companion = new Companion();
    private static final String LOG_TAG = "SessionManagerLifecycleObserver";
    private final TabListener screen;
    private final Lazy sessionManagerLazy;

    public SessionManagerLifecycleObserver(FragmentActivity activity, TabListener screenWithTabs) {
        screen = screenWithTabs;
        // Deferred so that constructing the observer never touches Koin. The activity acts as the
        // ComponentCallbacks used for the lookup.
        sessionManagerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SessionManagerLazyDependency(activity, null, null));
        Logging.logger.log("init()", LOG_TAG, true);
    }

    @Override
    public void onSessionStateChanged(boolean isLoggedIn) {
        Logging.logger.log("onSessionStateChanged() loggedIn: " + isLoggedIn, LOG_TAG, true);
        // Only a logout acts. The posted task runs later on the main looper, after this method
        // returns.
        if (!isLoggedIn) {
            // Switch to the My Stuff tab on the main thread after logging out
            new Handler(Looper.getMainLooper()).post(() -> screen.onTabReselected(TabListener.Tab.MyStuff));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void registerForSessionStateChanges() {
        Logging.logger.log("registerForSessionStateChanges()", LOG_TAG, true);
        // Paired with removeListener in ON_STOP, which receives the same listener instance.
        getSessionManager().addListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void unregisterForSessionStateChanges() {
        Logging.logger.log("unregisterForSessionStateChanges()", LOG_TAG, true);
        getSessionManager().removeListener(this);
    }

    public final AppInitializer getSessionManager() {
        return (AppInitializer) sessionManagerLazy.getValue();
    }

    private static final class Companion {
        private Companion() {}
    }
}
