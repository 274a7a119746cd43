/*
 * Links of a video-on-demand item: its videos reference, a non-null string.
 */
package com.zensavel.android.core.coremodel.model.vod

interface VODLinks {

    val videos: String
}
