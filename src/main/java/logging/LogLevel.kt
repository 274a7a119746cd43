package logging

import android.util.Log
import logging2.Logger2

/**
 * A level of entry, and the logger that writes at it: `LogLevel.ERROR.log(message, tag)` writes
 * an error entry.
 */
enum class LogLevel(private val priority: Int) : Logger2 {
    DEBUG(Log.DEBUG),
    ERROR(Log.ERROR);

    override fun log(message: String, tag: String, forced: Boolean): Logger2 {
        AppLogger.write(priority, tag, message)
        return this
    }
}
