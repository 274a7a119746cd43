@file:JvmName("ViewKtx")

package view

import android.view.View
import android.view.ViewGroup

/*
 * Kotlin forms of the Java facades ViewExtensionsKt and ViewGroupExtensionsKt, for the Kotlin callers
 * that use them as extensions with their default arguments. The "2" names are the same functions.
 */

fun View.dpToPx(dp: Int): Int = ViewExtensionsKt.dpToPx(this, dp)

fun View.hideKeyboard(delayed: Boolean = false) = ViewExtensionsKt.hideKeyboard(this, delayed)

fun View.hideKeyboard2(delayed: Boolean = false) = ViewExtensionsKt.hideKeyboard(this, delayed)

fun View.showKeyboard(delayed: Boolean = false) = ViewExtensionsKt.showKeyboard(this, delayed)

fun View.showSoftKeyboard2(focus: Boolean, delay: Long = 100L): Boolean =
    ViewExtensionsKt.showSoftKeyboard(this, focus, delay)

fun View.hideView() = ViewExtensionsKt.hideView(this)

fun View.showView() = ViewExtensionsKt.showView(this)

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    ViewGroupExtensionsKt.inflate2(this, layoutId, attachToRoot)

fun ViewGroup.inflate2(layoutId: Int, attachToRoot: Boolean = false): View =
    ViewGroupExtensionsKt.inflate2(this, layoutId, attachToRoot)

/** The same functions as members of an object, as some callers name them. */
object ViewExtensions {
    fun hide(view: View) = view.hideView()
}

object ViewGroupExtensions {
    fun inflate(group: ViewGroup, layoutId: Int): View = group.inflate(layoutId)
}
