package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.AnalyticsRepository

object AnalyticsTracker {
    /**
     * Each call builds a new AnalyticsRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): AnalyticsRepository {
        return AnalyticsRepository()
    }
}
