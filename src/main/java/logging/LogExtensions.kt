@file:JvmName("LogExtensions")

package logging

import androidx.fragment.app.Fragment
import logging2.Logger2

/**
 * An entry from a fragment, under [tag] or, when there is none, the fragment's class name.
 */
fun Fragment.logLifecycleEvent(message: String, tag: String? = null, showToastTag: Boolean = false): Logger2 =
    AppLogger.log(message, tag ?: javaClass.simpleName, showToastTag)

fun Fragment.logMessage(message: String, tag: String? = null, forced: Boolean = false): Logger2 =
    AppLogger.log(message, tag ?: javaClass.simpleName, forced)

/**
 * The form in which Java calls a fragment's log with defaults left out: bit 2 of [mask] means the
 * tag was left out, bit 4 the flag.
 */
fun Fragment.log(message: String, tag: String?, forced: Boolean, mask: Int, marker: Any?): Logger2 =
    logMessage(message, if (mask and 2 != 0) null else tag, forced && mask and 4 == 0)
