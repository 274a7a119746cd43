/*
 * Returns a new FeaturedItemsRepository with no arguments, ignoring the scope and params.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.FeaturedItemsRepository

object ImageLoader {
    fun create(scope: Scope, params: ParametersHolder): FeaturedItemsRepository {
        return FeaturedItemsRepository()
    }
}
