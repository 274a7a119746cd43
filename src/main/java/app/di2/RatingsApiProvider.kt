/*
 * Creates the RatingsAPI. AppModules.resolveUrl maps the resolved ApiEndpoints and the "ratings"
 * key to a URL. AppModules.createRetrofit receives it with the Android context, Gson, Preferences
 * and a true flag, and create is called on its result with the RatingsAPI class.
 */
package app.di2

import com.google.gson.Gson
import com.zensavel.legacy.api.RatingsAPI
import preferences.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.network.endpoints.ApiEndpoints
import org.koin.android.ext.koin.androidContext

object RatingsApiProvider {
    fun create(scope: Scope, params: ParametersHolder): RatingsAPI {
        return AppModules.createRetrofit(scope.androidContext(), AppModules.resolveUrl(scope.get(ApiEndpoints::class, null, null), "ratings"), scope.get(Gson::class, null, null), scope.get(Preferences::class, null, null), true).create(RatingsAPI::class.java)
    }
}
