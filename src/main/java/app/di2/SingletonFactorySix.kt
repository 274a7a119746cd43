package app.di2

import app.repository.NoOpItemsHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds NoOpItemsHandler with no arguments; the scope and ParametersHolder go unused.
 */
internal object SingletonFactorySix : Lambda<NoOpItemsHandler>(2), Function2<lo.a_2, io.a_2, NoOpItemsHandler> {
	override fun invoke(ScopeView: lo.a_2, ParametersHolder: io.a_2) = with(ScopeView) { NoOpItemsHandler() };

}
