/*
 * Builds a GenresViewModel around the GenresRepository that the scope resolves by type with no
 * qualifier. The params are ignored.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.GenresRepository
import viewmodels.GenresViewModel

object WatchlistViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): GenresViewModel {
        return GenresViewModel(scope.get(GenresRepository::class, null, null))
    }
}
