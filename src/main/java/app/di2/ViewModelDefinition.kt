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

/**
 * Argument order must match ItemLookupViewModel's constructor: channel, show, VOD slug, episode,
 * bonus feature, then live stream repositories. ParametersHolder is never read.
 */
internal object ViewModelDefinition : Lambda<ItemLookupViewModel>(2), Function2<lo.a_2, io.a_2, ItemLookupViewModel> {
	override fun invoke(ScopeView: lo.a_2, ParametersHolder: io.a_2) = with(ScopeView) { ItemLookupViewModel(h(SingleChannelRepository::class, null, null), h(SingleShowRepository::class, null, null), h(SingleVodSlugRepository::class, null, null), h(EpisodeRepository::class, null, null), h(BonusFeatureRepository::class, null, null), h(SingleLiveStreamRepository::class, null, null)) };

}
