/*
 * Builds an ItemLookupViewModel from six repositories resolved through the calling scope. The
 * ParametersHolder argument is not used.
 */
package app.di2

import app.repository.BonusFeatureRepository
import app.repository.EpisodeRepository
import app.repository.SingleChannelRepository
import app.repository.SingleLiveStreamRepository
import app.repository.SingleShowRepository
import app.repository.SingleVodSlugRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import viewmodels.ItemLookupViewModel

internal object ViewModelDefinition : Lambda<ItemLookupViewModel>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ItemLookupViewModel> {
	/**
	 * Each repository is looked up by class with no qualifier and no parameters. Arguments bind by
	 * position, in constructor order. If any of the six types has no definition visible to this
	 * scope, get throws and no view model is created.
	 */
	override fun invoke(ScopeView: org.koin.core.scope.Scope, ParametersHolder: org.koin.core.parameter.ParametersHolder) = with(ScopeView) { ItemLookupViewModel(get(SingleChannelRepository::class, null, null), get(SingleShowRepository::class, null, null), get(SingleVodSlugRepository::class, null, null), get(EpisodeRepository::class, null, null), get(BonusFeatureRepository::class, null, null), get(SingleLiveStreamRepository::class, null, null)) };

}
