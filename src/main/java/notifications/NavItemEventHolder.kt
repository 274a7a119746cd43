package notifications

import android.content.Context

/** Holds the application context the navigation item events are sent with once RTActivity starts. */
object NavItemEventHolder {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
