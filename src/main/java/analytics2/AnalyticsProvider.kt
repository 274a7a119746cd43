package analytics2

import analytics.AnalyticsEvent
import android.content.Context
import com.zensavel.android.core.user.coreuser.data.UserData

/**
 * Where the app reports what the user does: events, screens shown, and who the user is.
 */
interface AnalyticsProvider {
    fun trackEvent(context: Context, event: AnalyticsEvent)

    /** Same as [trackEvent]. */
    fun track(context: Context, event: AnalyticsEvent) = trackEvent(context, event)

    /** Records that [screen], such as "Home", is shown. */
    fun trackScreen(activity: Context, screen: String)

    /** Ties the events that follow to [user]; null when nobody is signed in. */
    fun setUser(context: Context, user: UserData?)

    /** Forgets the user, after a log out. */
    fun reset(context: Context)
}
