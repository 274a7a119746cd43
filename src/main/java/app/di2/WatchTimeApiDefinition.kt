/*
 * Creates the WatchTimeAPI service through AppModules.createRetrofit, with authentication enabled
 * and Gson and preferences resolved from the Koin scope.
 */
package app.di2

import com.zensavel.android.feature.video.playback.position.api.WatchTimeAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

internal object WatchTimeApiDefinition {

    /**
     * The endpoint comes from AppModules.resolveUrl, given an injected value and the key "wtc";
     * Retrofit's create then builds the interface implementation.
     */
    fun provide(scope: Scope, params: ParametersHolder): WatchTimeAPI =
        AppModules.createRetrofit(
            okHttpClient = scope.androidContext(),
            endPointUrl = AppModules.resolveUrl(scope.get(), "wtc"),
            gson = scope.get(),
            preferences = scope.get(),
            withAuth = true,
        ).create(WatchTimeAPI::class.java)
}
