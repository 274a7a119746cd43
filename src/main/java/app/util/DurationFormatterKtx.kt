package app.util

import android.content.Context

// Kotlin forms of the Java facade DurationFormatter, under the names its Kotlin callers use.

fun Int.formatDuration(context: Context): String = DurationFormatter.formatDuration(this, context)

fun Int.getFormattedDuration(context: Context): String = DurationFormatter.formatDuration(this, context)
