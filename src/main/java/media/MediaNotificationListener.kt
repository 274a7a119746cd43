package media

import android.graphics.drawable.Drawable
import com.brightcove.player.model.Video

/**
 * The player's side of the media notification: it supplies the large icon for the video the
 * notification shows ([notification.MediaNotificationManager] asks on every update).
 */
interface MediaNotificationListener {

    /** The large icon for [video], or null while none has loaded. */
    fun onUpdateMediaNotificationLargeIcon(video: Video): Drawable?
}
