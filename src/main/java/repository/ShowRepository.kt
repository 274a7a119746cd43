package repository

import androidx.lifecycle.LiveData
import app.repository.BasePagedRepository
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.show.ShowLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import retrofit2.Call

/**
 * Show search (GET /api/v1/search/shows): search(query) loads the first page of results for the
 * query, loadNext() the following ones.
 */
class ShowRepository : BasePagedRepository() {
    override fun createCall(key: Any, page: Int?): Call<*>? = api.searchShows(key as String, page)

    fun search(query: String): LiveData<NetworkResource<List<ItemData<ShowAttributes, ShowLinks>>>> = load(query)
}
