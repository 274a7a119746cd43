package app.ads2

import com.zensavel.android.core.video.ad.data.AdTimeline

/** The Kotlin form of [AdTimelineExtensions.getAdIdWithoutSeparator]. */
fun AdTimeline.contentId(): String = AdTimelineExtensions.getAdIdWithoutSeparator(this)
