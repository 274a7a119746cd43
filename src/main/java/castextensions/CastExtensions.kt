package castextensions

import app.cast.CastState
import app.cast2.CastDeviceKt
import app.cast2.MediaStatusKt
import app.cast2.PlaybackRateKt
import app.cast2.RepeatModeKt
import app.cast2.SessionLogKt
import cast.CastCode
import cast.CastError
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.Session

// Kotlin forms of the app.cast2 helpers, under the names ChromecastManager calls.

fun Session.logSession(tag: String) = SessionLogKt.logSession(this, tag)

fun MediaStatus.playbackRateToString(): String = MediaStatusKt.describePlaybackRate(this)

fun MediaStatus.playerStateToString(): String = MediaStatusKt.describePlayerState(this)

/** The device's type by its capabilities (see CastDeviceKt). */
fun CastDevice.toCastDeviceType(): CastState = CastDeviceKt.toCastDeviceType(this)

fun Double.toPlaybackRateState(): CastError? = PlaybackRateKt.toPlaybackRateState(this)

/** The player state's CastCode (MediaStatus player states 0 to 5), or null. */
fun Int.toRepeatMode(): CastCode? = RepeatModeKt.toRepeatMode(this)
