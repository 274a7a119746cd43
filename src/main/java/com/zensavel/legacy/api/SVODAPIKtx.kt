package com.zensavel.legacy.api

import com.zensavel.android.core.coreapi.data.items.ItemsResponse
import retrofit2.Call

// The default arguments of SVODAPI (SVODAPIDefaults), for Kotlin callers: a missing page leaves
// the page parameter out.
fun SVODAPI.getItems(url: String?): Call<ItemsResponse> = getItems(url, null)

suspend fun SVODAPI.getItemsSuspended(url: String?): ItemsResponse = getItemsSuspended(url, null)
