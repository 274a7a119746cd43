/*
 * Ad settings where every field has a default, so AdConfig() needs no arguments.
 */
package com.zensavel.android.core.coremodel.model.ads

import java.io.Serializable

data class AdConfig(
    val caid: String = "RT-Episode",
    val adTimestamps: List<Int> = emptyList(),
    val videoLength: Double = 0.0,
) : Serializable
