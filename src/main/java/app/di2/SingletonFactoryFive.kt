/*
 * Builds a new PrefetchItemsHandler with its no-argument constructor on each call. The scope and
 * parameters Koin passes in are not used.
 */
package app.di2

import app.repository.PrefetchItemsHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object SingletonFactoryFive : Lambda<PrefetchItemsHandler>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PrefetchItemsHandler> {
	override fun invoke(ScopeView: org.koin.core.scope.Scope, ParametersHolder: org.koin.core.parameter.ParametersHolder) = with(ScopeView) { PrefetchItemsHandler() };

}
