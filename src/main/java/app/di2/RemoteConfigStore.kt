/*
 * Returns a new FeedEntryRepository with no arguments, ignoring both the scope and the params.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.FeedEntryRepository

object RemoteConfigStore {
    fun create(scope: Scope, params: ParametersHolder): FeedEntryRepository {
        return FeedEntryRepository()
    }
}
