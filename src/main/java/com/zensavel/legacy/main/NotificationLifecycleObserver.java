/*
 * Ties a local-broadcast subscription to a lifecycle owner. On ON_START it calls the callback once
 * right away, then registers a fresh ForegroundNotificationReceiver with LocalBroadcastManager for
 * "notification_received". Each later broadcast reaches the callback through that receiver. On
 * ON_STOP, release() unregisters the receiver and clears the receiver field, which is the only
 * mutable state.
 */
package com.zensavel.legacy.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sb.Logger;
import sb.Logging;

/**
 * Listens for local "notification_received" broadcasts while the lifecycle owner is started.
 */
public final class NotificationLifecycleObserver implements LifecycleObserver {
    public static final Companion Companion = new Companion();
    private static final String LOG_TAG = "NotificationLifecycleObserver";
    private BroadcastReceiver receiver;
    private final Context context;
    private final NotificationCallback callback;

    public NotificationLifecycleObserver(Context context, NotificationCallback callback) {
        this.context = context;
        this.callback = callback;
        Logging.logger.log("init()", LOG_TAG, true);
    }

    /**
     * Can be called more than once or before any start. Once the field is null, nothing is
     * unregistered again.
     */
    public final void release() {
        Logging.logger.log("release()", LOG_TAG, true);
        BroadcastReceiver current = this.receiver;
        if (current != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(current);
        }
        this.receiver = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void registerForForegroundNotifications() {
        Logger.DefaultImpls.log$default(Logging.logger, "registerForForegroundNotifications()", LOG_TAG, false, 4, null);
        // Called before registering, so the callback runs once on every start, including for
        // broadcasts sent while stopped, which no receiver caught.
        callback.onNotificationReceived();
        ForegroundNotificationReceiver foregroundReceiver = new ForegroundNotificationReceiver(callback);
        // Stored so that release() unregisters this exact instance. Each start builds a new one.
        receiver = foregroundReceiver;
        LocalBroadcastManager.getInstance(context).registerReceiver(foregroundReceiver, new IntentFilter("notification_received"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void unregisterForForegroundNotifications() {
        Logging.logger.log("unregisterForForegroundNotifications()", LOG_TAG, true);
        release();
    }

    public static final class Companion {
        private Companion() {}
    }

    public interface NotificationCallback {
        void onNotificationReceived();
    }
}
