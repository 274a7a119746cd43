/*
 * Resolves single items of six kinds (bonus features, channels, episodes, live streams, shows and
 * VODs) by identifier or slug. Each getter picks the repository for its kind and passes it, with
 * the identifier, to the shared lookup helper. That helper decides how results are fetched.
 * Results come back as a list inside a NetworkResource even though one identifier is requested.
 * Beyond the six repositories, the ViewModel keeps no state.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.BonusFeatureRepository
import app.repository.EpisodeRepository
import app.repository.SingleChannelRepository
import app.repository.SingleLiveStreamRepository
import app.repository.SingleShowRepository
import app.repository.SingleVodSlugRepository
import app.repository.lookup
import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes
import com.zensavel.android.core.coremodel.model.channel.ChannelLinks
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.show.ShowLinks
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureLinks
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource

/**
 * Every repository arrives through the constructor, one per item kind; a new kind needs both a
 * repository parameter here and a matching getter below.
 */
open class ItemLookupViewModel(private val channelRepo: SingleChannelRepository, private val showRepo: SingleShowRepository, private val vodSlugRepo: SingleVodSlugRepository, private val epRepo: EpisodeRepository, private val bonusFeatureRepo: BonusFeatureRepository, private val liveRepo: SingleLiveStreamRepository) : ViewModel() {
	open fun getBonusFeatures(identifier: String): LiveData<NetworkResource<List<ItemData<BonusFeatureAttributes, BonusFeatureLinks>>>> {
		return lookup(bonusFeatureRepo, identifier)
	}
	
	open fun getChannel(identifier: String): LiveData<NetworkResource<List<ItemData<ChannelAttributes, ChannelLinks>>>> {
		return lookup(channelRepo, identifier)
	}
	
	open fun getEpisode(identifier: String): LiveData<NetworkResource<List<ItemData<EpisodeAttributes, EpisodeLinks>>>> {
		return lookup(epRepo, identifier)
	}
	
	open fun getLiveStream(identifier: String): LiveData<NetworkResource<List<ItemData<LiveStreamAttributes, LiveStreamLinks>>>> {
		return lookup(liveRepo, identifier)
	}
	
	open fun getShow(identifier: String): LiveData<NetworkResource<List<ItemData<ShowAttributes, ShowLinks>>>> {
		return lookup(showRepo, identifier)
	}
	
	/**
	 * Unlike the other getters, this one takes a slug, and it goes to the slug-based VOD
	 * repository.
	 */
	open fun getVod(slug: String): LiveData<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>> {
		return lookup(vodSlugRepo, slug)
	}
}
