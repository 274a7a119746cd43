package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.GenresRepository

object DownloadManager {
    /**
     * Each call builds a new GenresRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): GenresRepository {
        return GenresRepository()
    }
}
