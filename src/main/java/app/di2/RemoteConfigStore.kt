package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.FeedEntryRepository

object RemoteConfigStore {
    /**
     * Each call builds a new FeedEntryRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): FeedEntryRepository {
        return FeedEntryRepository()
    }
}
