package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.PagedChannelRepository

object LocalStore {
    /**
     * Each call builds a new PagedChannelRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): PagedChannelRepository {
        return PagedChannelRepository()
    }
}
