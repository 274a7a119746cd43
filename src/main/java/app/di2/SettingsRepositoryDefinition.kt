/*
 * Makes a new SettingsRepository for a Koin definition without reading the scope or the
 * parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import toolbar.SettingsRepository

internal object SettingsRepositoryDefinition {

    fun create(scope: Scope, params: ParametersHolder): SettingsRepository = SettingsRepository()
}
