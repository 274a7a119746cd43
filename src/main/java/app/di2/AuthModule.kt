package app.di2

import repository.RepositoryOwner as UserQuerier
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.koin.core.module.Module

object AuthModule {
    // Registers the user querier and the Google sign-in client as singletons in the root scope
    fun defineModules(module: Module) {
        module.single<UserQuerier> { UserQuerierProvider.create(this, it) }
        module.single<GoogleSignInClient> { GoogleSignInClientProvider.create(this, it) }
    }
}
