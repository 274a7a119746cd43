package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.SeasonEpisodeRepository

object PlayerStore {
    /**
     * Each call builds a new SeasonEpisodeRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): SeasonEpisodeRepository {
        return SeasonEpisodeRepository()
    }
}
