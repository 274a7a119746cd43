/*
 * Builds a LiveShowScheduleViewModel from the LiveShowScheduleRepository that the scope resolves
 * by type. Resolution fails if no matching definition exists.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.LiveShowScheduleRepository
import viewmodels.LiveShowScheduleViewModel

object ShowsViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): LiveShowScheduleViewModel {
        return LiveShowScheduleViewModel(scope.get(LiveShowScheduleRepository::class, null, null))
    }
}
