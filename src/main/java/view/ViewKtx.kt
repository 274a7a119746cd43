package view

import android.view.View

// Kotlin form of ViewExtensionsKt.showSoftKeyboard under the name its Kotlin callers use (the
// other forms are in ViewExtensions.kt).
fun View.showSoftKeyboard2(focus: Boolean, delay: Long = 100L): Boolean =
    ViewExtensionsKt.showSoftKeyboard(this, focus, delay)
