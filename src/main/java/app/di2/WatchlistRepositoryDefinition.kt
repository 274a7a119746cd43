package app.di2

import app.repository.WatchlistRepository
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WatchlistRepositoryDefinition {

    /**
     * Params are ignored; the repository takes the application and its main and IO dispatchers.
     */
    fun provide(scope: Scope, params: ParametersHolder): WatchlistRepository =
        WatchlistRepository(scope.androidApplication(), Dispatchers.Main, Dispatchers.IO)
}
