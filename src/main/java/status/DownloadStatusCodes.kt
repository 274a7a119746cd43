package status

import com.brightcove.player.network.DownloadStatus

/**
 * The offline catalog's download status codes (DownloadStatus.code), by name: NOT QUEUED 0,
 * QUEUEING -1, PENDING 1, DOWNLOADING 2, COMPLETE 8, PAUSED -4, RETRY 4, CANCELLING -2,
 * DELETING -3, FAILED 16.
 */
object DownloadStatusCodes {
    const val RETRY = 4
    const val CANCELLING = -2
    const val DELETING = -3

    /** A finished download, playable offline. */
    fun isComplete(code: Int): Boolean = code == DownloadStatus.COMPLETE

    fun isDownloaded(code: Int): Boolean = isComplete(code)

    /** The code's name, for logs; an unknown code prints as its number. */
    fun transform(code: Int): String = when (code) {
        DownloadStatus.NOT_QUEUED -> "NOT QUEUED"
        DownloadStatus.QUEUEING -> "QUEUEING"
        DownloadStatus.PENDING -> "PENDING"
        DownloadStatus.DOWNLOADING -> "DOWNLOADING"
        DownloadStatus.COMPLETE -> "COMPLETE"
        DownloadStatus.PAUSED -> "PAUSED"
        RETRY -> "RETRY"
        CANCELLING -> "CANCELLING"
        DELETING -> "DELETING"
        DownloadStatus.FAILED -> "FAILED"
        else -> code.toString()
    }
}

/** The code's name with the code itself, for logs: "DOWNLOADING (2)". */
fun describeLong(code: Int): String = "${DownloadStatusCodes.transform(code)} ($code)"

/** A row of the downloads list opens its video only once the download is complete. */
fun isClickable(code: Int): Boolean = DownloadStatusCodes.isComplete(code)
