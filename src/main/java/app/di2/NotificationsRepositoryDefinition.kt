/*
 * Builds a new NotificationsRepository with no constructor arguments; the scope and params are
 * ignored.
 */
package app.di2

import app.repository.NotificationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationsRepositoryDefinition {

    fun provide(scope: Scope, params: ParametersHolder): NotificationsRepository =
        NotificationsRepository()
}
