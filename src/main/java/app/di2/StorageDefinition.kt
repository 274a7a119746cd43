package app.di2

import app.repository.WatchlistRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * WatchlistRepository takes a value derived from this scope plus two from an.u0_2;
 * ParametersHolder is unused.
 */
internal object StorageDefinition : Lambda<WatchlistRepository>(2), Function2<lo.a_2, io.a_2, WatchlistRepository> {
	override fun invoke(ScopeView: lo.a_2, ParametersHolder: io.a_2) = with(ScopeView) { WatchlistRepository(sn.b_2.a(ScopeView), an.u0_2.c(), an.u0_2.b()) };

}
