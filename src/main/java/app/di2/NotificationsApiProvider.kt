/*
 * Creates the NotificationsAPI. AppModules.resolveUrl combines the resolved ApiEndpoints with the
 * "notify" key into a URL. AppModules.createRetrofit gets that URL plus the Android context, Gson,
 * Preferences and a true flag, and create is called on the result with the NotificationsAPI class.
 */
package app.di2

import com.google.gson.Gson
import com.zensavel.legacy.api.NotificationsAPI
import preferences.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.network.endpoints.ApiEndpoints
import org.koin.android.ext.koin.androidContext

object NotificationsApiProvider {
    fun create(scope: Scope, params: ParametersHolder): NotificationsAPI {
        return AppModules.createRetrofit(scope.androidContext(), AppModules.resolveUrl(scope.get(ApiEndpoints::class, null, null), "notify"), scope.get(Gson::class, null, null), scope.get(Preferences::class, null, null), true).create(NotificationsAPI::class.java)
    }
}
