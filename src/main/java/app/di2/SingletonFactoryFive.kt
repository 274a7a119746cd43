package app.di2

import app.repository.PrefetchItemsHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds PrefetchItemsHandler with no arguments; the scope and ParametersHolder go unused.
 */
internal object SingletonFactoryFive : Lambda<PrefetchItemsHandler>(2), Function2<lo.a_2, io.a_2, PrefetchItemsHandler> {
	override fun invoke(ScopeView: lo.a_2, ParametersHolder: io.a_2) = with(ScopeView) { PrefetchItemsHandler() };

}
