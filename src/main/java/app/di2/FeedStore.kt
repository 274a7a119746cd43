/*
 * Returns a new LiveShowScheduleRepository with no constructor arguments, leaving the scope and
 * params untouched.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.LiveShowScheduleRepository

object FeedStore {
    fun create(scope: Scope, params: ParametersHolder): LiveShowScheduleRepository {
        return LiveShowScheduleRepository()
    }
}
