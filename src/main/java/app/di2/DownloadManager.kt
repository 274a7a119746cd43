/*
 * Returns a new GenresRepository built with no arguments. The scope and params are not used.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.GenresRepository

object DownloadManager {
    fun create(scope: Scope, params: ParametersHolder): GenresRepository {
        return GenresRepository()
    }
}
