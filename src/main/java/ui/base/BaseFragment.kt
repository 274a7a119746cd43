package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import logging.AppLogger

/**
 * Fragment base that logs each lifecycle callback before delegating to super, so the log line
 * comes before the framework's own work.
 */
abstract class BaseFragment : Fragment() {

    protected abstract val logTag: String

    override fun onDestroy() {
        logLifecycleEvent("onDestroy()", showLogcat = true)
        super.onDestroy()
    }

    override fun onDestroyView() {
        logLifecycleEvent("onDestroyView()", showLogcat = true)
        super.onDestroyView()
    }

    override fun onPause() {
        logLifecycleEvent("onPause()", showLogcat = true)
        super.onPause()
    }

    override fun onResume() {
        logLifecycleEvent("onResume()", showLogcat = true)
        super.onResume()
    }

    override fun onStart() {
        logLifecycleEvent("onStart()", showLogcat = true)
        super.onStart()
    }

    override fun onStop() {
        logLifecycleEvent("onStop()", showLogcat = true)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logLifecycleEvent("onCreateView()", showLogcat = true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logLifecycleEvent("onViewCreated()", showLogcat = true)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * A null tag falls back to [logTag]. The flag is passed to AppLogger unchanged.
     */
    @JvmName("log")
    protected fun logLifecycleEvent(message: String, tag: String? = null, showLogcat: Boolean = false) {
        AppLogger.log(message, tag ?: logTag, showLogcat)
    }

    /**
     * The same entry as [logLifecycleEvent], under the name some fragments call it by.
     */
    protected fun logMessage(message: String, tag: String? = null, trace: Boolean = false) {
        logLifecycleEvent(message, tag, trace)
    }

    /** A debug entry under the fragment's tag (LoginFragment's name). */
    protected fun logDebug(message: String) {
        logLifecycleEvent(message)
    }

    companion object {
        /**
         * The form Java callers use with defaults left out. Bit 2 of [mask] leaves the tag null, so
         * the subclass tag is used; bit 4 sets the flag to false. A non-null marker throws, so every
         * caller passes null.
         */
        @JvmStatic
        fun `logLifecycleEvent$default`(fragment: BaseFragment, message: String, tag: String?, showLogcat: Boolean, mask: Int, marker: Any?) {
            if (marker != null) {
                throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log")
            }
            fragment.logLifecycleEvent(message, if (mask and 2 != 0) null else tag, if (mask and 4 != 0) false else showLogcat)
        }

        /**
         * [logLifecycleEvent$default] under the name some Java callers use.
         */
        @JvmStatic
        fun logLifecycleEvent(fragment: BaseFragment, message: String, tag: String?, showLogcat: Boolean, mask: Int, marker: Any?) {
            `logLifecycleEvent$default`(fragment, message, tag, showLogcat, mask, marker)
        }
    }
}
