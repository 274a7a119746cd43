/*
 * Creates the SVODAPI service through AppModules.createRetrofit, with authentication enabled and
 * Gson and preferences resolved from the Koin scope.
 */
package app.di2

import com.zensavel.legacy.api.SVODAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

internal object SvodApiDefinition {

    /**
     * The endpoint comes from AppModules.resolveUrl, given an injected value and the key
     * "svod-be"; Retrofit's create then builds the interface implementation.
     */
    fun provide(scope: Scope, params: ParametersHolder): SVODAPI =
        AppModules.createRetrofit(
            okHttpClient = scope.androidContext(),
            endPointUrl = AppModules.resolveUrl(scope.get(), "svod-be"),
            gson = scope.get(),
            preferences = scope.get(),
            withAuth = true,
        ).create(SVODAPI::class.java)
}
