package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.FeaturedItemsRepository

object ImageLoader {
    /**
     * Each call builds a new FeaturedItemsRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): FeaturedItemsRepository {
        return FeaturedItemsRepository()
    }
}
