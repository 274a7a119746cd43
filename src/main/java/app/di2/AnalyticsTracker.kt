/*
 * Returns a new UrlVodRepository, imported under the alias AnalyticsRepository, with no
 * constructor arguments. The scope and params are not used.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.UrlVodRepository as AnalyticsRepository

object AnalyticsTracker {
    fun create(scope: Scope, params: ParametersHolder): AnalyticsRepository {
        return AnalyticsRepository()
    }
}
