// Stand-in for the Brightcove Player SDK (not served on any registry): tells its listeners when
// the device's connectivity changes, from the system's connectivity broadcast. One per process.
package com.brightcove.player.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one instance per process, bound to the application context. The connectivity broadcast
 * receiver is registered when the first listener is added and unregistered when the last is
 * removed. Each broadcast reads the active network and tells a copy of the listener list, so a
 * listener may remove itself while being told.
 */
public class ConnectivityMonitor {
    public interface Listener {
        void onConnectivityChanged(boolean isConnected, NetworkInfo networkInfo);
    }

    private static ConnectivityMonitor instance;

    private final Context context;
    private final List<Listener> listeners = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            NetworkInfo info = getNetworkInfo();
            boolean connected = info != null && info.isConnected();
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onConnectivityChanged(connected, info);
            }
        }
    };

    private ConnectivityMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }
        return instance;
    }

    /** The active network, or null when there is none. */
    public NetworkInfo getNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public boolean isMetered() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.isActiveNetworkMetered();
    }

    public void addListener(Listener listener) {
        if (listeners.isEmpty()) {
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }
}
