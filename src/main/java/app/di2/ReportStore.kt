/*
 * Returns a new LiveStreamRepository built without arguments. The scope and params are not read.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.repository.LiveStreamRepository

object ReportStore {
    fun create(scope: Scope, params: ParametersHolder): LiveStreamRepository {
        return LiveStreamRepository()
    }
}
