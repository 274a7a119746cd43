/*
 * Each function forwards to ViewExtensionsKt or ViewGroupExtensionsKt. Without the JvmName, this
 * file's Java facade would also be called ViewExtensionsKt, the name of the class these functions
 * call.
 */
@file:JvmName("ViewExtensions")

package view

import android.view.View
import android.view.ViewGroup

// Kotlin forms of the Java facades ViewExtensionsKt and ViewGroupExtensionsKt beside this file.

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    ViewGroupExtensionsKt.inflate2(this, layoutId, attachToRoot)

/**
 * inflate and inflate2 make the same call, with attachToRoot false unless it is given.
 */
fun ViewGroup.inflate2(layoutId: Int, attachToRoot: Boolean = false): View =
    ViewGroupExtensionsKt.inflate2(this, layoutId, attachToRoot)

fun View.hideKeyboard(delayed: Boolean = false) = ViewExtensionsKt.hideKeyboard(this, delayed)

/**
 * The same call as hideKeyboard, under a second name.
 */
fun View.hideKeyboard2(delayed: Boolean = false) = ViewExtensionsKt.hideKeyboard(this, delayed)

fun View.showKeyboard(delayed: Boolean = false) = ViewExtensionsKt.showKeyboard(this, delayed)

fun View.dpToPx(dp: Int): Int = ViewExtensionsKt.dpToPx(this, dp)

fun View.hideView() = ViewExtensionsKt.hideView(this)

fun View.showView() = ViewExtensionsKt.showView(this)
