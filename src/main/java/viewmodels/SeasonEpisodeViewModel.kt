/*
 * Keeps two separate channels for a season. Episodes are loaded from the repository by season
 * uuid, and the screen pushes a list back through updateEpisodes.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.SeasonEpisodeRepository
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import logging2.Logger4

class SeasonEpisodeViewModel(private val repository: SeasonEpisodeRepository) : ViewModel() {
	private val episodesLiveData = MutableLiveData<List<*>>()
	/**
	 * Same object as episodesLiveData, so lists set through updateEpisodes reach whoever holds the
	 * result of getEpisodesLiveData.
	 */
	private val episodes = episodesLiveData
	
	fun updateEpisodes(episodes: List<*>) {
		Logger4.logd("onUpdateAdapter() w/ episodes: $episodes", "SeasonEpisodeViewModel")
		// setValue requires the main thread and notifies active observers before returning.
		episodesLiveData.value = episodes
	}
	
	fun getEpisodes(seasonUuid: String?, invalidate: Boolean): LiveData<NetworkResource<List<ItemData<EpisodeAttributes, EpisodeLinks>>>> {
		return repository.load(seasonUuid, invalidate)
	}
	
	fun getEpisodesLiveData(): MutableLiveData<List<*>> {
		return episodes
	}
	
	fun refresh() {
		repository.loadNext()
	}
}
