package config

import android.content.Context

/**
 * Called by LiveVideoFragment as its view is created. Nothing in this build needs setting up for
 * the live screen's context, so it does nothing.
 */
object ContextHelper {
    fun configure(context: Context?) {
    }
}
