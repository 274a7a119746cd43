/*
 * Builds a HistoryViewModel from the MarketingBannerRepository that the scope resolves by type,
 * with no qualifier or parameters, and ignores the params argument.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.MarketingBannerRepository
import viewmodels.HistoryViewModel

object AccountViewModelProvider {
    fun create(scope: Scope, params: ParametersHolder): HistoryViewModel {
        return HistoryViewModel(scope.get(MarketingBannerRepository::class, null, null))
    }
}
