/*
 * Serializable live-show data whose optional fields may be null; Gson fills linearTV from the JSON
 * key linear_tv.
 */
package com.zensavel.android.core.coremodel.model.show.live

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class LiveShowAttributes(
    val title: String,
    val displayDay: String?,
    val displayTime: String?,
    val description: String?,
    val caption: String?,
    val isLive: Boolean?,
    @SerializedName("linear_tv") val linearTV: Boolean?
) : Serializable {
    /**
     * Returns caption, else description, else an empty string, so it never returns null.
     */
    fun getLiveShowCaption(): String = caption ?: description ?: ""
}
