/*
 * Returns a new SeasonEpisodeRepository with no arguments, ignoring the scope and params.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.SeasonEpisodeRepository

object PlayerStore {
    fun create(scope: Scope, params: ParametersHolder): SeasonEpisodeRepository {
        return SeasonEpisodeRepository()
    }
}
