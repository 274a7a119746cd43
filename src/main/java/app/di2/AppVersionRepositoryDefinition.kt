/*
 * Builds a new AppVersionRepository with no dependencies; the Koin scope and params are ignored.
 */
package app.di2

import app.repository.AppVersionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppVersionRepositoryDefinition {

    fun provide(scope: Scope, params: ParametersHolder): AppVersionRepository =
        AppVersionRepository()
}
