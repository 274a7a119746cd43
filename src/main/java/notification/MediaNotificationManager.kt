package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import com.brightcove.player.event.Event
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.zensavel.app.R
import logging2.Logger4
import media.MediaNotificationListener

/**
 * Shows the video that plays in a player as a media notification: posted while it plays, kept
 * (dismissable) while paused and removed when it completes. A VOD's notification names the show
 * line of the video, a live stream's says it is live.
 */
class MediaNotificationManager {

    private var videoView: BaseVideoView? = null
    private var isVod = true
    private var listener: MediaNotificationListener? = null

    /**
     * Points the notification at [videoView]; the listeners stay registered on the view's emitter,
     * so a later setup for the same view only changes the VOD flag and the listener.
     */
    fun setup(videoView: BaseVideoView, isVod: Boolean, listener: MediaNotificationListener) {
        Logger4.log("setup() isVod: $isVod", TAG)
        this.isVod = isVod
        this.listener = listener
        if (this.videoView === videoView) return
        this.videoView = videoView
        val emitter = videoView.eventEmitter
        emitter.on("play") { update(videoView, true) }
        emitter.on("pause") { update(videoView, false) }
        emitter.on("completed") { event: Event -> cancel(videoView.context, event) }
    }

    private fun update(videoView: BaseVideoView, isPlaying: Boolean) {
        val context = videoView.context
        val video: Video = videoView.list.lastOrNull() ?: return
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        createChannel(context)
        val properties = video.properties
        val title = properties["name"] as? String ?: context.getString(R.string.app_name)
        val text = if (isVod) properties["rt_show_title"] as? String else context.getString(R.string.media_notification_live)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (isPlaying) R.drawable.play else R.drawable.pause)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(isPlaying)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        listener?.onUpdateMediaNotificationLargeIcon(video)?.let { builder.setLargeIcon(it.toBitmap()) }
        try {
            manager.notify(NOTIFICATION_ID, builder.build())
        } catch (e: SecurityException) {
            Logger4.logError(e, TAG, "update() notification not permitted: ${e.message}")
        }
    }

    private fun cancel(context: Context, event: Event) {
        Logger4.log("cancel() ${event.type}", TAG)
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    private fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT < 26) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.media_notification_channel), NotificationManager.IMPORTANCE_LOW),
            )
        }
    }

    companion object {
        private const val TAG = "MediaNotificationManager"
        private const val CHANNEL_ID = "media_playback"
        private const val NOTIFICATION_ID = 4201
    }
}
