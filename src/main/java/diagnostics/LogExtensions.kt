package diagnostics

import androidx.fragment.app.Fragment
import logging.logLifecycleEvent

/**
 * [logging.logLifecycleEvent] under this package's name.
 */
fun Fragment.logLifecycleEvent(message: String, tag: String? = null, force: Boolean = false) =
    logLifecycleEvent(message, tag, showToastTag = force)
