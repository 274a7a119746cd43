/*
 * Each function or property here passes its receiver, and any arguments, unchanged to a static
 * method of a Java facade, so Kotlin callers can use receiver syntax.
 */
@file:JvmName("Extensions2")

package app.extensions2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable

// Kotlin forms of the Java facades ActivityExtensionsKt, ContextExtensionsKt and TextExtensionsKt
// beside this file.

fun Activity.setKeepScreenOn(enabled: Boolean) = ActivityExtensionsKt.setKeepScreenOn(this, enabled)

fun Context.getScaledDrawable(drawableId: Int, height: Int): Drawable? =
    ContextExtensionsKt.getScaledDrawable(this, drawableId, height)

fun String.toTabId(): Int? = TextExtensionsKt.toTabId(this)

fun Activity.getOrientation(): Int = ActivityExtensionsKt.getOrientation(this)

/**
 * The facade is called again on every read, so the value follows the activity's current state.
 */
val Activity.isLandscape: Boolean get() = ActivityExtensionsKt.isLandscape(this)

val Activity.isPortrait: Boolean get() = ActivityExtensionsKt.isPortrait(this)
