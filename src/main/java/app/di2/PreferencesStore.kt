/*
 * Returns a new CommentRepository with no constructor arguments. The scope and params are not
 * used.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.CommentRepository

object PreferencesStore {
    fun create(scope: Scope, params: ParametersHolder): CommentRepository {
        return CommentRepository()
    }
}
