package startup

import android.os.Process
import android.os.SystemClock
import logging.AppLogger

/** The app's start: logs how long the process took to reach the main activity's creation. */
object AppStartup {
    fun onActivityCreated() {
        val startupMillis = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        AppLogger.log("onActivityCreated() app start took $startupMillis ms", "AppStartup", true)
    }
}
