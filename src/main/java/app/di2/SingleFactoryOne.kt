package app.di2

import app.repository.UrlVodRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds UrlVodRepository with no arguments; the scope and ParametersHolder go unused.
 */
internal object SingleFactoryOne : Lambda<UrlVodRepository>(2), Function2<lo.a_2, io.a_2, UrlVodRepository> {
	override fun invoke(ScopeView: lo.a_2, ParametersHolder: io.a_2) = with(ScopeView) { UrlVodRepository() };

}
