/*
 * Builds a LiveStreamViewModel around the LiveStreamRepository resolved by type from the scope.
 * The params are ignored.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.LiveStreamRepository
import viewmodels.LiveStreamViewModel

object SearchViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): LiveStreamViewModel {
        return LiveStreamViewModel(scope.get(LiveStreamRepository::class, null, null))
    }
}
