@file:JvmName("DurationText")

package app.cast3

import kotlin.time.Duration

/** A duration as Kotlin prints it (1m 5s), for the Java log lines beside this file. */
@JvmName("toText")
fun toText(duration: Duration): String = duration.toString()
