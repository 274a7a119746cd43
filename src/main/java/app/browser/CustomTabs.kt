/*
 * Opens a URL in a Custom Tab by handing the builder, context and URL to
 * CustomTabsLauncher.openCustomTab, with null as its last argument.
 */
@file:JvmName("CustomTabs")

package app.browser

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent

// Kotlin forms of CustomTabsLauncher.openCustomTab.

fun CustomTabsIntent.Builder.openUrl(context: Context, url: String) =
    CustomTabsLauncher.openCustomTab(this, context, url, null)

/**
 * Makes the same call as openUrl, but takes the builder as an argument.
 */
fun launchCustomTab(builder: CustomTabsIntent.Builder, context: Context, url: String) =
    CustomTabsLauncher.openCustomTab(builder, context, url, null)
