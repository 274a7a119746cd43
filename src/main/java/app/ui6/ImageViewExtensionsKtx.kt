package app.ui6

import android.widget.ImageView

// Kotlin forms of ImageViewExtensions.setStatusImage under the names its callers use: each sets
// the download status image for a status code and returns the same result.

fun ImageView.setDownloadStatus(code: Int?, tag: String, skipForceImageResourceOnError: Boolean = false): Boolean =
    ImageViewExtensions.setStatusImage(this, code, tag, skipForceImageResourceOnError)

fun ImageView.showDownloadStatus(code: Int?, tag: String, skipForceImageResourceOnError: Boolean = false): Boolean =
    ImageViewExtensions.setStatusImage(this, code, tag, skipForceImageResourceOnError)

fun ImageView.isEnabledFor(code: Int?, tag: String, skipForceImageResourceOnError: Boolean = false): Boolean =
    ImageViewExtensions.setStatusImage(this, code, tag, skipForceImageResourceOnError)
