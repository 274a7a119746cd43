package logs

import androidx.fragment.app.Fragment
import logging.logLifecycleEvent

/**
 * [logging.logLifecycleEvent] under this package's name.
 */
fun Fragment.logLifecycleEvent(message: String, tag: String? = null) = logLifecycleEvent(message, tag, showToastTag = false)
