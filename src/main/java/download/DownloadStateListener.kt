package download

import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState

/** Told of each new download state of a video (the lists that show a download status). */
interface DownloadStateListener {
    fun onDownloadStateChanged(downloadState: DownloadState)
}
