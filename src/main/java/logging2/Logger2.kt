package logging2

import android.util.Log
import logging.AppLogger
import logging.LogLevel
import logging.Logger
import logging.LoggerCalls

/**
 * The app's logger, with each entry under the names its callers give it. An entry goes to Logcat
 * through [AppLogger.write], under the caller's tag, at the level its name says: verbose for v,
 * logv and logVerbose, info for i, info and logInfo, warn for w, warn and logWarning, error for
 * e, loge, error, logError and logException, debug for the rest. Each entry returns this logger,
 * so entries can be chained.
 *
 * Every member has its body here: naming Logger2 makes an object a logger, and a class that hands
 * its entries to another logger overrides just the ones it hands on.
 */
interface Logger2 : Logger {

    fun log(message: String, tag: String): Logger2 = log(message, tag, false)

    override fun log(message: String, tag: String, forced: Boolean): Logger2 = entry(Log.DEBUG, tag, message)

    /**
     * The form in which Java calls log(message, tag) with forced left out (bit 4 of [mask]).
     */
    fun log(message: String, tag: String, forced: Boolean, mask: Int, marker: Any?): Logger2 =
        log(message, tag, forced && mask and 4 == 0)

    /**
     * An entry at [level]'s priority.
     */
    fun log(level: LogLevel, message: String, tag: String): Logger2 {
        level.log(message, tag)
        return this
    }

    fun d(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun debug(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun logd(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun logDebug(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun debugLog(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun logMessage(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun createLogEntry(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun andLog(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun logChained(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun chainLog(message: String, obj: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, obj, message)

    fun chainDebug(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.DEBUG, tag, message)

    fun v(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.VERBOSE, tag, message)

    fun logv(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.VERBOSE, tag, message)

    fun logVerbose(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.VERBOSE, tag, message)

    fun i(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.INFO, tag, message)

    fun info(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.INFO, tag, message)

    fun logInfo(message: String, tag: String, crashlyticsFlag: Boolean = false): Logger2 = entry(Log.INFO, tag, message)

    fun w(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.WARN, tag, message)

    fun w(exception: Throwable, tag: String, message: String?, forced: Boolean = false): Logger2 =
        entry(Log.WARN, tag, message, exception)

    fun warn(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.WARN, tag, message)

    fun logWarning(message: String, tag: String, crashlyticsFlag: Boolean = false): Logger2 = entry(Log.WARN, tag, message)

    fun loge(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.ERROR, tag, message)

    fun error(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.ERROR, tag, message)

    fun error(throwable: Exception, obj: String, message: String?, forced: Boolean = false) {
        entry(Log.ERROR, obj, message, throwable)
    }

    fun e(e: Throwable, tag: String, message: String?, forced: Boolean = false): Logger2 = entry(Log.ERROR, tag, message, e)

    fun exception(e: Throwable, tag: String, message: String?): Logger2 = entry(Log.ERROR, tag, message, e)

    fun logError(message: String, tag: String, forced: Boolean = false): Logger2 = entry(Log.ERROR, tag, message)

    /**
     * The form in which Java calls logError(message, tag) with forced left out (bit 4 of [mask]).
     */
    fun logError(message: String, tag: String, forced: Boolean, mask: Int, marker: Any?): Logger2 =
        logError(message, tag, forced && mask and 4 == 0)

    fun logError(error: Throwable, tag: String, message: String?): Logger2 = logError(error, tag, message, false)

    override fun logError(error: Throwable, tag: String, message: String?, forced: Boolean): Logger2 =
        entry(Log.ERROR, tag, message, error)

    fun logException(exception: Exception, tag: String, message: String?, crashlyticsFlag: Boolean = false) {
        entry(Log.ERROR, tag, message, exception)
    }

    /**
     * The form in which Java calls logException with crashlyticsFlag left out (bit 8 of [mask]).
     */
    fun logException(exception: Exception, tag: String, message: String?, crashlyticsFlag: Boolean, mask: Int, marker: Any?) =
        logException(exception, tag, message, crashlyticsFlag && mask and 8 == 0)

    /**
     * A named value, written as an entry "key: value" under [tag].
     */
    fun logFlag(key: String, value: Boolean, tag: String): Logger2 = entry(Log.DEBUG, tag, "$key: $value")

    fun logAnalyticEvent(key: String, value: String?, tag: String): Logger2 = entry(Log.DEBUG, tag, "$key: $value")

    fun logKeyValue(key: String, value: String, tag: String): Logger2 = entry(Log.DEBUG, tag, "$key: $value")

    fun logEvent(key: String, value: String?, tag: String): Logger2 = entry(Log.DEBUG, tag, "$key: $value")

    /**
     * A named value, written as an entry "key: value" under [group], or under [key] when there is
     * no group.
     */
    fun setExtra(key: String, value: String, group: String?) {
        entry(Log.DEBUG, group ?: key, "$key: $value")
    }

    fun setAttribute(key: String, value: String, threadName: String?) {
        entry(Log.DEBUG, threadName ?: key, "$key: $value")
    }

    private fun entry(priority: Int, tag: String, message: String?, throwable: Throwable? = null): Logger2 {
        AppLogger.write(priority, tag, message, throwable)
        return this
    }

    /**
     * The logger that `Logger2.log(...)` reaches, and the Java forms of the calls.
     */
    companion object : LoggerCalls(), Logger2

    object LoggerCompanion : LoggerCalls()
}
