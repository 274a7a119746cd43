package analytics2

import analytics.AnalyticsEvent
import android.content.Context
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.extensions.UserDataExtensionsKt
import logging.AppLogger

/**
 * The app's [AnalyticsProvider]. No analytics service is part of this project, so, like the user
 * tier that UserRepository reports, every event, screen and user change is written to the app log.
 */
class AnalyticsManager : AnalyticsProvider {

    override fun trackEvent(context: Context, event: AnalyticsEvent) {
        AppLogger.logAnalyticEvent(event.name(), event.properties().toString(), TAG)
    }

    override fun trackScreen(activity: Context, screen: String) {
        AppLogger.logAnalyticEvent("screen", screen, TAG)
    }

    override fun setUser(context: Context, user: UserData?) {
        AppLogger.logAnalyticEvent("user_uuid", user?.let { UserDataExtensionsKt.getUuid(it) }, TAG)
            .logAnalyticEvent("user_tier", UserDataExtensionsKt.getAnalyticsTier(user), TAG)
    }

    override fun reset(context: Context) {
        setUser(context, null)
    }

    private companion object {
        const val TAG = "AnalyticsManager"
    }
}
