package com.zensavel.legacy.api

import com.zensavel.android.core.coreapi.data.items.ItemsResponse

// The default argument of SVODAPI.getItemsSuspended (SVODAPIDefaults), for Kotlin callers: a
// missing page leaves the page parameter out.
suspend fun SVODAPI.getItemsSuspended(url: String): ItemsResponse = getItemsSuspended(url, null)
