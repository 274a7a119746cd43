/*
 * Builds a new UrlVodRepository with its no-argument constructor each time Koin invokes it. The
 * scope and parameters it receives are not used.
 */
package app.di2

import app.repository.UrlVodRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object SingleFactoryOne : Lambda<UrlVodRepository>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UrlVodRepository> {
	override fun invoke(ScopeView: org.koin.core.scope.Scope, ParametersHolder: org.koin.core.parameter.ParametersHolder) = with(ScopeView) { UrlVodRepository() };

}
