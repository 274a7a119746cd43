/*
 * Returns a new UrlFeaturedItemsRepository with no arguments, leaving the scope and params
 * untouched.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.UrlFeaturedItemsRepository

object UserSessionStore {
    fun create(scope: Scope, params: ParametersHolder): UrlFeaturedItemsRepository {
        return UrlFeaturedItemsRepository()
    }
}
