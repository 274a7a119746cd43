package repository

import androidx.lifecycle.LiveData
import app.repository.BasePagedRepository
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import retrofit2.Call

/**
 * Episode search (GET /api/v1/search/episodes): search(query) loads the first page of results for
 * the query, loadNext() the following ones.
 */
class EpisodeRepository : BasePagedRepository() {
    override fun createCall(key: Any, page: Int?): Call<*>? = api.searchEpisodes(key as String, page)

    fun search(query: String): LiveData<NetworkResource<List<ItemData<EpisodeAttributes, EpisodeLinks>>>> = load(query)
}
