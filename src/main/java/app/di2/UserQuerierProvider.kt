/*
 * Returns the Koin-registered Android application cast to RepositoryOwner, which is aliased
 * UserQuerier. The cast throws ClassCastException if the application does not implement that type.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import repository.RepositoryOwner as UserQuerier

object UserQuerierProvider {
    fun create(scope: Scope, params: ParametersHolder): UserQuerier {
        // The application object itself implements UserQuerier
        return scope.androidApplication() as UserQuerier
    }
}
