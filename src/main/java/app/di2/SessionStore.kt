package app.di2

import lo.Scope
import io.ParametersHolder
import app.repository.CommentsRepository

object SessionStore {
    /**
     * Each call builds a new CommentsRepository that needs nothing from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): CommentsRepository {
        return CommentsRepository()
    }
}
