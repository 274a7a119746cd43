/*
 * Creates the CommentsAPI in two steps. AppModules.resolveUrl first turns the resolved
 * ApiEndpoints and the "comments" key into a URL. That URL then goes to AppModules.createRetrofit
 * with the Android context, Gson, Preferences and a true flag, and create is called on the result
 * with the CommentsAPI class.
 */
package app.di2

import com.google.gson.Gson
import com.zensavel.legacy.api.CommentsAPI
import preferences.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.network.endpoints.ApiEndpoints
import org.koin.android.ext.koin.androidContext

object CommentsApiProvider {
    fun create(scope: Scope, params: ParametersHolder): CommentsAPI {
        return AppModules.createRetrofit(scope.androidContext(), AppModules.resolveUrl(scope.get(ApiEndpoints::class, null, null), "comments"), scope.get(Gson::class, null, null), scope.get(Preferences::class, null, null), true).create(CommentsAPI::class.java)
    }
}
