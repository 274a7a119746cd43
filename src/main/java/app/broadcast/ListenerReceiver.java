package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The receiver that a registry registers: it hands each broadcast to the registry. */
final class ListenerReceiver extends BroadcastReceiver {
    private final BroadcastListenerRegistry registry;

    ListenerReceiver(BroadcastListenerRegistry registry, Object unused) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registry.onReceive(context, intent);
    }
}
