/*
 * Builds a WatchlistRepository from the Application registered with Koin, passing the Main
 * dispatcher and then the IO dispatcher. androidApplication() throws if Koin was started without
 * an Android context.
 */
package app.di2

import app.repository.WatchlistRepository
import org.koin.android.ext.koin.androidApplication
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object StorageDefinition : Lambda<WatchlistRepository>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, WatchlistRepository> {
	override fun invoke(ScopeView: org.koin.core.scope.Scope, ParametersHolder: org.koin.core.parameter.ParametersHolder) = with(ScopeView) { WatchlistRepository(androidApplication(), kotlinx.coroutines.Dispatchers.Main, kotlinx.coroutines.Dispatchers.IO) };

}
