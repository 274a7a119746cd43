/*
 * Builds a FeedEntriesViewModel around the FeedEntryRepository that the scope resolves by type
 * with no qualifier. The params are ignored.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.FeedEntryRepository
import viewmodels.FeedEntriesViewModel

object HomeViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): FeedEntriesViewModel {
        return FeedEntriesViewModel(scope.get(FeedEntryRepository::class, null, null))
    }
}
