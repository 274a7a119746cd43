/*
 * Returns a new EpisodesRepository with no arguments, ignoring both the scope and the params.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.EpisodesRepository

object CacheManager {
    fun create(scope: Scope, params: ParametersHolder): EpisodesRepository {
        return EpisodesRepository()
    }
}
