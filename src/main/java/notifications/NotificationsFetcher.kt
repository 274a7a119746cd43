package notifications

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import com.zensavel.legacy.api.NotificationsAPI
import com.zensavel.legacy.models.PushRegistrationBody
import logging.AppLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers this install for push notifications: the signed-in member's push token goes to
 * POST /api/v2/my/fcm_instances. RTActivity starts it once a member (free or premium) is online.
 */
class NotificationsFetcher(
    @Suppress("UNUSED_PARAMETER") application: Application,
    private val notificationsApi: NotificationsAPI
) {

    /** Registers [token], or, when it is null, the token Firebase Messaging holds for this install. */
    fun fetch(token: String?) {
        if (token != null) {
            register(token)
        } else {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { register(it) }
        }
    }

    private fun register(token: String) {
        AppLogger.log("register() token: $token", TAG)
        notificationsApi.postPushToken(PushRegistrationBody(token)).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                AppLogger.log("register() response code: ${response.code()}", TAG)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                AppLogger.log("register() failed: ${t.message}", TAG)
            }
        })
    }

    private companion object {
        const val TAG = "NotificationsFetcher"
    }
}
