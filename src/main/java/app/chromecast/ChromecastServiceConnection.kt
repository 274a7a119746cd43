/*
 * Keeps the ChromecastAdService handed over when a bound service connects, and clears it when the
 * connection drops, so service reads null before connection and after disconnection.
 */
package app.chromecast

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.zensavel.android.feature.chromecast.io.ChromecastAdService
import logging.Logger

class ChromecastServiceConnection : ServiceConnection {
    private var _service: ChromecastAdService? = null
    val service: ChromecastAdService? get() = _service

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Logger.log("onServiceConnected()", "ChromecastServiceConnection", true)
        // The binder must be a ChromecastAdService.ClientBinder, or this cast throws.
        _service = (service as ChromecastAdService.ClientBinder).getService()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.log("onServiceDisconnected()", "ChromecastServiceConnection", true)
        _service = null
    }
}
