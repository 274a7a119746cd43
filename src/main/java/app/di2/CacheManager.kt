package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.EpisodesRepository

object CacheManager {
    /**
     * Each call builds a new EpisodesRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): EpisodesRepository {
        return EpisodesRepository()
    }
}
