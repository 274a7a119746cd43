package logging

import android.util.Log
import logging2.Logger2

/**
 * The app's logger. Every [Logger2] entry, whatever the name it is called by, is written here to
 * Logcat, at the entry's level and under the caller's tag.
 *
 * The entries' flag (forced, alwaysLog, crashlyticsFlag, ...) asks for the entry to be written
 * even when verbose logging is off. Nothing in the app turns verbose logging off, so every entry
 * is written and the flag changes nothing; there is no crash reporter in this build to hand it on
 * to.
 */
object AppLogger : Logger2 {

    @JvmField
    val DEFAULT: AppLogger = this

    @JvmField
    val logger: AppLogger = this

    /**
     * Writes one entry to Logcat at [priority] (one of Log's levels) under [tag]. A [throwable]'s
     * stack trace follows the message on the next lines.
     */
    fun write(priority: Int, tag: String?, message: String?, throwable: Throwable? = null) {
        val text = if (throwable == null) message.toString() else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }
}
