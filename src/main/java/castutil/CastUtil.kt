package castutil

import app.cast2.MediaStatusKt
import app.cast2.SessionStatusKt
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext

// Kotlin forms of the app.cast2 helpers, under the names ChromecastAdService calls.

fun describePlaybackRate(mediaStatus: MediaStatus): String = MediaStatusKt.describePlaybackRate(mediaStatus)

fun describePlayerState(mediaStatus: MediaStatus): String = MediaStatusKt.describePlayerState(mediaStatus)

fun CastContext.isConnectingOrConnected(): Boolean = SessionStatusKt.isConnectingOrConnected(this)
