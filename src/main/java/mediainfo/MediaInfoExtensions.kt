/*
 * Wraps static helpers from app.cast3 as Kotlin extension functions, so live show, live stream,
 * video and VOD attribute models turn directly into Cast MediaMetadata or MediaInfo. Each function
 * passes its receiver as the helper's first argument and hands every other argument through
 * unchanged.
 */
package mediainfo

import app.cast3.LiveShowExtensionsKt
import app.cast3.LiveStreamExtensionsKt
import app.cast3.VideoExtensionsKt
import app.cast3.VodExtensionsKt
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.vod.VODAttributes

// Kotlin forms of the app.cast3 helpers, under the names ChromecastManager calls. The defaults are
// those of their Java $default bridges: a buffered (1) or live (2) stream of HLS.

fun LiveShowAttributes.liveShowToMediaMetadata(): MediaMetadata = LiveShowExtensionsKt.liveShowToMediaMetadata(this)

/**
 * The MediaMetadata it returns is the type liveStreamToMediaInfo takes as its mediaMetadata
 * argument.
 */
fun LiveStreamAttributes.liveStreamToMediaMetadata(): MediaMetadata = LiveStreamExtensionsKt.liveStreamToMediaMetadata(this)

/**
 * duration may be null, and it is passed to the helper as it is.
 */
fun LiveStreamAttributes.liveStreamToMediaInfo(
    mediaMetadata: MediaMetadata,
    duration: Long?,
    images: List<String>,
    streamType: Int = 2,
    contentType: String = "application/vnd.apple.mpegurl"
): MediaInfo = LiveStreamExtensionsKt.liveStreamToMediaInfo(this, mediaMetadata, duration, images, streamType, contentType)

/**
 * Only the default streamType differs from liveStreamToMediaInfo: 1 here, 2 there. Passing
 * streamType explicitly overrides either default.
 */
fun VideoAttributes.videoToMediaInfo(
    mediaMetadata: MediaMetadata,
    duration: Long?,
    images: List<String>,
    streamType: Int = 1,
    contentType: String = "application/vnd.apple.mpegurl"
): MediaInfo = VideoExtensionsKt.videoToMediaInfo(this, mediaMetadata, duration, images, streamType, contentType)

/**
 * Delegates to VodExtensionsKt with the receiver as its only argument.
 */
fun VODAttributes.vodToMediaMetadata(): MediaMetadata = VodExtensionsKt.vodToMediaMetadata(this)
