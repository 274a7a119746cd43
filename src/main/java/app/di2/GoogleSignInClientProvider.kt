package app.di2

import com.google.android.gms.auth.api.signin.b_2
import lo.Scope
import io.ParametersHolder
import sn.androidContext

object GoogleSignInClientProvider {
    /**
     * Builds the client from the Android context held by the scope.
     */
    fun create(scope: Scope, params: ParametersHolder): b_2 {
        return AppModules.getGoogleSignInClient(scope.androidContext())
    }
}
