package app.di2

import app.repository.VideoRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Builds VideoRepository with no arguments; the scope and ParametersHolder go unused.
 */
internal object SingletonFactoryTwo : Lambda<VideoRepository>(2), Function2<lo.a_2, io.a_2, VideoRepository> {
	override fun invoke(ScopeView: lo.a_2, ParametersHolder: io.a_2) = with(ScopeView) { VideoRepository() };

}
