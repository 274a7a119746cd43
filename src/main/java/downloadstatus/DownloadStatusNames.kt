package downloadstatus

import status.DownloadStatusCodes

/** A download status code's name, for logs (DownloadStatusCodes.transform). */
fun Int.resolve(): String = DownloadStatusCodes.transform(this)

fun Int.toStatusName(): String = DownloadStatusCodes.transform(this)
