/*
 * Builds a FeaturedItemsViewModel from the UrlFeaturedItemsRepository that the scope resolves by
 * type with no qualifier. The params argument is ignored.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.UrlFeaturedItemsRepository
import viewmodels.FeaturedItemsViewModel

object SettingsViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): FeaturedItemsViewModel {
        return FeaturedItemsViewModel(scope.get(UrlFeaturedItemsRepository::class, null, null))
    }
}
