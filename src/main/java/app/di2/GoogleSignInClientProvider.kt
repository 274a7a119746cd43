/*
 * Passes the scope's Android context to AppModules.getGoogleSignInClient and returns the client it
 * gets back. The params are ignored, and the context lookup fails if Koin has no Android context
 * registered.
 */
package app.di2

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

object GoogleSignInClientProvider {
    fun create(scope: Scope, params: ParametersHolder): GoogleSignInClient {
        return AppModules.getGoogleSignInClient(scope.androidContext())
    }
}
