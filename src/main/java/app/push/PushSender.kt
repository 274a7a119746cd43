package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import com.zensavel.app.R

/**
 * Shows a push message the way the system shows one that arrives while the app is in the
 * background: its title and body in a notification whose tap opens the app with the message's data
 * as the intent's extras (RTActivity reads them as NotificationMetadata). The debug settings' "test
 * push" sends one.
 */
object PushSender {
    private const val CHANNEL_ID = "notifications"

    fun showNotification(context: Context, message: RemoteMessage) {
        val data = message.data
        val id = data["notify.notification_id"]?.toIntOrNull() ?: 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        data.forEach { (key, value) -> intent?.putExtra(key, value) }
        val tap = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(data["gcm.notification.title"])
            .setContentText(data["gcm.notification.body"])
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
