/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, in either a browsing mode or
 * a player mode chosen by a boolean argument. The companion factories fill the argument bundle,
 * and onCreateView reads it, inflates the layout, configures the WebView and starts loading.
 * PageFinishedClient swaps the loading container for the WebView after the first page finishes.
 * Lifecycle callbacks pass pause, resume and destroy on to the WebView. In player mode the
 * fragment also keeps the screen on while resumed, hides the toolbar and forwards configuration
 * changes.
 */
package com.zensavel.android.core.coreui.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions2.setKeepScreenOn
import app.resourceids.RawIds
import app.resourceids.ViewIds
import app.resourceids.XmlIds
import androidx.appcompat.widget.Toolbar
import configuration.observeConfigurationChange
import logging2.Logger
import ui.base.BaseFragment
import view.hideView
import view.inflate
import view.showView

/** Host container for web view. */
class WebViewFragment : BaseFragment() {

    private lateinit var webView: WebView
    /**
     * True for player mode, in which the toolbar is hidden, back-key history handling is off, the
     * screen stays on while resumed and configuration changes are forwarded.
     */
    private var player: Boolean = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The URL argument is required, so a missing one fails fast with IllegalArgumentException
        // instead of showing an empty page.
        val url = requireArguments().getString(EXTRA_KEY_URL) ?: throw IllegalArgumentException("No embed url found. Did you create this with newChannelInstance(embedUrl, player)?")

        player = requireArguments().getBoolean(EXTRA_KEY_PLAYER)

        // -1 means no loading text was supplied, because the factory writes this key only when
        // loadingText is non-null; any other value is used as a string resource id for the loading
        // label.
        val loadingText = requireArguments().getInt(EXTRA_KEY_LOADING_TEXT, -1)

        val view = container?.inflate(RawIds.fragment_web_view) as ViewGroup

        if (loadingText != -1) {
            view.findViewById<TextView>(ViewIds.loading_text).setText(loadingText)
        }

        // A view recreated from the back stack replaces the WebView of the previous view.
        if (::webView.isInitialized) {
            webView.destroy()
        }
        webView = view.findViewById(ViewIds.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient is set before loading so that navigation stays inside this
        // WebView. PageFinishedClient then replaces it, and because loadUrl returns before the
        // page loads, it is the client that receives the page callbacks.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
        webView.webViewClient = PageFinishedClient(view, this)

        if (!player) {
            // Back presses are consumed only while the WebView has history. For example, after
            // following two links, two back presses step back through the pages, and the third
            // returns false so the host handles it.
            webView.setOnKeyListener { _, keyCode, event ->
                var handled = false
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack()
                            handled = true
                        }
                    }
                }
                handled
            }
        }

        return view
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The screen is kept on only while a player is resumed; this clears the flag, and onResume
        // sets it again.
        if (player) {
            activity?.setKeepScreenOn(false)
        }
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        if (player) {
            activity?.setKeepScreenOn(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(ViewIds.core_toolbar)
        if (player) {
            toolbar.hideView()
        } else {
            toolbar.showView()
            toolbar.inflateMenu(XmlIds.web_view_menu)
            // Close goes through the activity's back handling rather than the WebView's page
            // history.
            toolbar.menu.findItem(ViewIds.action_close)?.setOnMenuItemClickListener {
                activity?.onBackPressed()
                true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only player mode forwards configuration changes; browsing mode uses the default handling
        // alone.
        if (player) {
            observeConfigurationChange(newConfig)
        }
    }

    override val logTag = "WebViewFragment"

    /**
     * WebViewClient that hides the loading container and shows the WebView once the first page has finished loading.
     */
    private class PageFinishedClient(private val group: ViewGroup, private val fragment: WebViewFragment) : WebViewClient() {

        /**
         * Ensures that only the first finished page hides the loading container and reveals the
         * WebView; later navigations leave the views as they are.
         */
        private var loaded: Boolean = false

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!loaded) {
                loaded = true
                group.findViewById<LinearLayout>(ViewIds.loading_container).hideView()
                fragment.webView.showView()
            }
        }
    }

    companion object {

        private const val EXTRA_KEY_URL = "extra_key_url"
        private const val EXTRA_KEY_PLAYER = "extra_key_player"
        private const val EXTRA_KEY_LOADING_TEXT = "extra_key_loading_text"

        /**
         * Builds the bundle that onCreateView reads. A null loadingText leaves its key out, so
         * onCreateView falls back to -1 and keeps the layout's default label.
         */
        private fun newInstance(embedUrl: String, player: Boolean, loadingText: Int?): WebViewFragment {
            Logger.log("newInstance() embedUrl: $embedUrl", "WebViewFragment")
            val fragment = WebViewFragment()
            val extraBundle = Bundle()
            extraBundle.putString(EXTRA_KEY_URL, embedUrl)
            extraBundle.putBoolean(EXTRA_KEY_PLAYER, player)
            loadingText?.let {
                extraBundle.putInt(EXTRA_KEY_LOADING_TEXT, it)
            }
            fragment.arguments = extraBundle
            return fragment
        }

        /**
         * Both public factories create a non-player fragment. Here loadingText defaults to null,
         * while newInstance2 requires the caller to pass it.
         */
        fun newInstance(embedUrl: String, loadingText: Int? = null) = newInstance(embedUrl, false, loadingText)

        fun newInstance2(embedUrl: String, loadingText: Int?) = newInstance(embedUrl, false, loadingText)
    }
}
