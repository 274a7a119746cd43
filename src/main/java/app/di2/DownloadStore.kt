package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.DownloadRepository
import org.koin.android.ext.koin.androidApplication

object DownloadStore {
    /**
     * Each call builds a new DownloadRepository around the application.
     */
    fun create(scope: Scope, params: ParametersHolder): DownloadRepository {
        return DownloadRepository(scope.androidApplication())
    }
}
