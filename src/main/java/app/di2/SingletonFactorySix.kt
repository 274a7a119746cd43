/*
 * Builds a new NoOpItemsHandler with its no-argument constructor on each call. The scope and
 * parameters Koin passes in are not used.
 */
package app.di2

import app.repository.NoOpItemsHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object SingletonFactorySix : Lambda<NoOpItemsHandler>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, NoOpItemsHandler> {
	override fun invoke(ScopeView: org.koin.core.scope.Scope, ParametersHolder: org.koin.core.parameter.ParametersHolder) = with(ScopeView) { NoOpItemsHandler() };

}
