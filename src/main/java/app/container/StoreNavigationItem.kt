/*
 * Builds the store's web address once, when the item is constructed, from the current access token
 * and an optional target uri. It opens that address in a WebViewFragment and tracks the screen as
 * "Store".
 */
package app.container

import android.content.Context
import android.net.Uri
import analytics2.AnalyticsProvider
import datasource.DataSourceOwner as AuthApp
import com.zensavel.android.core.coreui.ui.fragment.WebViewFragment
import app.network3.UriTokenKt
import resources.StringRes
import util.application

class StoreNavigationItem(context: Context, uri: Uri? = null) : ContainerType(true, null) {

    companion object {

        private fun getStoreUri(context: Context, uri: Uri?): Uri {
            val builder = Uri.Builder().scheme("https")
            val application = context.application()
            val token = (application as AuthApp).getDataSource().getAccessToken()
            if (token != null) {
                // Uri.Builder setters return the same builder, so authority and builder are one
                // object, and the later steps add to the same path.
                val authority = builder
                    .authority("media.example")
                    .path("login/store")
                // The token is added by UriTokenKt.appendAuthToken before redirect_url, so it
                // comes earlier in the query.
                UriTokenKt.appendAuthToken(authority, token)
                if (uri != null) {
                    builder.appendQueryParameter("redirect_url", uri.toString())
                }
                return builder.build()
            } else {
                if (uri != null) {
                    return uri
                }
                return builder.authority("store.media.example").build()
            }
        }
    }

    /**
     * The token is captured here, so a later login or logout does not change the address this item
     * opens.
     */
    private val storeUrl: String = getStoreUri(context, uri).toString()

    override fun trackOpen(context: Context, analyticsManager: AnalyticsProvider) {
        analyticsManager.trackScreen(context, "Store")
    }

    override fun createFragment(): WebViewFragment {
        return WebViewFragment.newInstance(storeUrl, StringRes.store_title)
    }
}
