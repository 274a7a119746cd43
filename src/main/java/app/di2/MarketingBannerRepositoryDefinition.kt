/*
 * Builds a new MarketingBannerRepository with no dependencies taken from the scope or the params.
 */
package app.di2

import app.repository.MarketingBannerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MarketingBannerRepositoryDefinition {

    fun provide(scope: Scope, params: ParametersHolder): MarketingBannerRepository =
        MarketingBannerRepository()
}
