package app.util

import android.widget.ProgressBar

/** Kotlin form of [ProgressBarUtils.bindProgress]. */
fun bindProgress(progressBar: ProgressBar, progress: Int?, max: Int) = ProgressBarUtils.bindProgress(progressBar, progress, max)
