/*
 * Builds a new ScheduleRepository with no constructor arguments; the scope and params are ignored.
 */
package app.di2

import app.repository.ScheduleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleRepositoryDefinition {

    fun provide(scope: Scope, params: ParametersHolder): ScheduleRepository =
        ScheduleRepository()
}
