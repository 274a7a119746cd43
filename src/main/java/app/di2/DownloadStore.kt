package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.DownloadRepository

object DownloadStore {
    /**
     * Each call builds a new DownloadRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): DownloadRepository {
        return DownloadRepository()
    }
}
