package com.zensavel.legacy.donotsell

import androidx.fragment.app.Fragment
import com.zensavel.android.core.coreui.ui.fragment.WebViewFragment

/**
 * The "Do not sell my personal information" page of the settings' legal section, shown in the web
 * view.
 */
object DoNotSellFragment {
    private const val URL = "https://streamsite.example/do-not-sell"

    fun newInstance(): Fragment = WebViewFragment.newInstance(URL)
}
