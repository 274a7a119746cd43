package connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Hands each connectivity change to [ConnectivityMonitor]. The activity that registers it keeps
 * [isRegistered] so that it unregisters only what it registered.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    var isRegistered = false

    override fun onReceive(context: Context, intent: Intent) {
        ConnectivityMonitor.register(context)
    }

    companion object {
        @Suppress("DEPRECATION")
        fun intentFilter() = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    }
}
