/*
 * Returns a new PagedChannelRepository with no arguments. The scope and params are not used.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.PagedChannelRepository

object LocalStore {
    fun create(scope: Scope, params: ParametersHolder): PagedChannelRepository {
        return PagedChannelRepository()
    }
}
