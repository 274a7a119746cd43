package logging

import logging2.Logger2

/**
 * The logger as the code that names `logging.Logger` uses it: an entry with a message and a tag,
 * and an error entry. Every logger is a [Logger2], which holds the whole set of entries; the
 * companion is the logger that `Logger.log(...)` reaches. The nested objects hold the static forms
 * that Java calls (see [LoggerCalls]).
 *
 * The flag, named forced, isDebug, alwaysLog, forceLog or crashlyticsFlag by the callers, asks
 * for the entry to be written even when verbose logging is off (see [AppLogger]).
 */
interface Logger {

    fun log(message: String, tag: String, forced: Boolean): Logger

    fun logError(error: Throwable, tag: String, message: String?, forced: Boolean): Logger

    companion object : LoggerCalls(), Logger2 {
        @JvmField
        val INSTANCE: Logger2 = this

        override fun log(msg: String, tag: String): Logger2 = super.log(msg, tag)

        override fun log(msg: String, tag: String, forced: Boolean): Logger2 = super.log(msg, tag, forced)
    }

    object DefaultImpls : LoggerCalls()

    object Defaults : LoggerCalls()

    object LoggerCompanion : LoggerCalls()
}
