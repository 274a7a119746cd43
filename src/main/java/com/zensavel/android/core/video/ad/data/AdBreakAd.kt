/*
 * One ad of a break, found by break id; offset and duration stay strings, and the link may be
 * null.
 */
package com.zensavel.android.core.video.ad.data

data class AdBreakAd(
    val breakId: String,
    val timeOffset: String,
    val duration: String,
    val clickThroughLink: String? = null
)
