/*
 * Returns a new CommentsRepository with no constructor arguments. The scope and params are not
 * used.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.CommentsRepository

object SessionStore {
    fun create(scope: Scope, params: ParametersHolder): CommentsRepository {
        return CommentsRepository()
    }
}
