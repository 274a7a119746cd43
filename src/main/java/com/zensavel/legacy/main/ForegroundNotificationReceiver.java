/*
 * Broadcast receiver that ignores the context and intent it gets and passes each delivery to its
 * NotificationCallback; NotificationLifecycleObserver registers it for local broadcasts.
 */
package com.zensavel.legacy.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ForegroundNotificationReceiver extends BroadcastReceiver {
    private final NotificationLifecycleObserver.NotificationCallback callback;

    public ForegroundNotificationReceiver(NotificationLifecycleObserver.NotificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onNotificationReceived();
    }
}
