/*
 * Builds a ListingViewModel around the UrlItemsRepository that the scope resolves by type with no
 * qualifier. The params are ignored.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.UrlItemsRepository
import viewmodels.ListingViewModel

object NotificationsViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): ListingViewModel {
        return ListingViewModel(scope.get(UrlItemsRepository::class, null, null))
    }
}
