/*
 * Creates the ListAPI. AppModules.resolveUrl builds the URL from the resolved ApiEndpoints and the
 * "lists" key. AppModules.createRetrofit receives that URL along with the Android context, Gson,
 * Preferences and a true flag, and create is then called on its result with the ListAPI class.
 */
package app.di2

import com.google.gson.Gson
import com.zensavel.legacy.api.ListAPI
import preferences.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.network.endpoints.ApiEndpoints
import org.koin.android.ext.koin.androidContext

object ListsApiProvider {
    fun create(scope: Scope, params: ParametersHolder): ListAPI {
        return AppModules.createRetrofit(scope.androidContext(), AppModules.resolveUrl(scope.get(ApiEndpoints::class, null, null), "lists"), scope.get(Gson::class, null, null), scope.get(Preferences::class, null, null), true).create(ListAPI::class.java)
    }
}
