/*
 * Returns a new HistoryRepository created without arguments. Neither the scope nor the params is
 * read.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.HistoryRepository

object HistoryStore {
    fun create(scope: Scope, params: ParametersHolder): HistoryRepository {
        return HistoryRepository()
    }
}
