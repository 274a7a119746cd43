package debug

import logging.AppLogger
import logging.DebugLogger
import logging2.Logger2

/**
 * Debug entries. An untagged entry goes to the shared [DebugLogger], which writes only while it is
 * enabled; a tagged one goes to the app's logger.
 */
object DebugLog {

    @JvmStatic
    fun log(message: String) {
        DebugLogger.getInstance().debug(message)
    }

    @JvmStatic
    fun log(message: String, tag: String, forced: Boolean = false): Logger2 = AppLogger.log(message, tag, forced)
}
