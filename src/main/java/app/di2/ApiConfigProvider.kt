/*
 * Builds ApiEndpoints from the scope's Preferences and BuildInfo, both resolved by type without a
 * qualifier. The params argument is never read.
 */
package app.di2

import preferences.Preferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.network.endpoints.ApiEndpoints
import app.buildinfo.BuildInfo

object ApiConfigProvider {
    fun create(scope: Scope, params: ParametersHolder): ApiEndpoints {
        return ApiEndpoints(scope.get(Preferences::class, null, null), scope.get(BuildInfo::class, null, null))
    }
}
