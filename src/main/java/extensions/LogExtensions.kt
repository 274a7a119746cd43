package extensions

import android.app.Activity
import logging.AppLogger
import logging2.Logger2

/**
 * An entry from an activity, under [tag] or, when there is none, the activity's class name.
 */
fun Activity.log(message: String, tag: String? = null, timber: Boolean = false): Logger2 =
    AppLogger.log(message, tag ?: javaClass.simpleName, timber)
