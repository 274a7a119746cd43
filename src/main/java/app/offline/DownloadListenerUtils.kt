package app.offline

import android.os.Bundle
import com.brightcove.player.offline.MediaDownloadable
import logging2.Logger2

/**
 * Chooses the media of a download before it starts.
 */
object DownloadListenerUtils {

    /**
     * Of each kind of media the catalog offers for a video (the tracks getMediaFormatTracksAvailable
     * reports, by kind), keeps the first track, and makes that choice the downloadable's
     * configuration, which its next downloadVideo follows.
     */
    fun setMedia(downloadable: MediaDownloadable, mediaFormatTracksAvailable: Bundle, logger: Logger2) {
        val selected = Bundle()
        for (kind in mediaFormatTracksAvailable.keySet()) {
            val track = mediaFormatTracksAvailable.getStringArrayList(kind)?.firstOrNull() ?: continue
            logger.logInfo(message = "setMedia() $kind: $track", tag = "DownloadListenerUtils")
            selected.putStringArrayList(kind, arrayListOf(track))
        }
        downloadable.setConfigurationBundle(selected)
    }
}
