/*
 * Colour channels; toInt packs r, g, b into an opaque colour.
 */
package com.zensavel.legacy.models

import android.graphics.Color

data class ChatDataColor(
    val a: Int,
    val r: Int,
    val g: Int,
    val b: Int
) {
    fun toInt() = Color.rgb(r, g, b)
}
