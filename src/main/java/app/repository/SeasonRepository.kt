/*
 * Fetches season listings through the inherited api in two ways: a paged Retrofit Call that the
 * base paged repository asks for, and a suspending fetch that checks the type of the returned
 * items before handing them back. The paged path needs a String key. The suspending path gives
 * back an empty list when nothing comes back, and throws when the first item is not a season.
 */
package app.repository

import com.zensavel.android.core.coreapi.data.items.ItemsResponse
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.season.SeasonAttributes
import com.zensavel.android.core.coremodel.model.season.SeasonLinks
import com.zensavel.android.core.coremodel.model.season.extensions.isSeason
import com.zensavel.legacy.api.getItemsSuspended
import logging.Logger
import retrofit2.Call

class SeasonRepository : BasePagedRepository() {

    /**
     * The key is cast to String, so passing any other type throws ClassCastException here rather
     * than returning null.
     */
    override fun getApiResponse(key: Any, page: Int?): Call<*>? {
        return fetchSeasonsPage(key as String, page)
    }

    fun fetchSeasonsPage(key: String, currentPage: Int?): Call<ItemsResponse> {
        Logger.log("getApiResponse() w/ key: $key | page: $currentPage", "SeasonRepository")
        return api.getItems(key, currentPage)
    }

    suspend fun getSeasons(url: String?): List<ItemData<SeasonAttributes, SeasonLinks>> {
        Logger.log("getSeasons() w/ url: $url", "SeasonRepository")
        val seasonsResponse = api.getItemsSuspended(url)
        val seasons = seasonsResponse.data
        Logger.log("getSeasons() data: $seasons", "SeasonRepository")
        // An empty response returns early, so nothing is validated and the caller gets an empty
        // list.
        if (seasons.isNotEmpty()) {
            Logger.log("getSeasons() data[0]: ${seasons[0]}", "SeasonRepository")
                .log("getSeasons() isSeason: ${seasons[0].isSeason()}", "SeasonRepository")
                .log("getSeasons() page: ${seasonsResponse.page} of ${seasonsResponse.totalPages}", "SeasonRepository")
                .log("getSeasons() totalResults: ${seasonsResponse.totalResults}", "SeasonRepository")
            // Only the first element is checked with isSeason. The rest of the list is trusted to
            // match it.
            if (!seasons[0].isSeason()) {
                throw IllegalStateException("Expected List<ItemData<SeasonAttributes, SeasonLinks>, but instead found: $seasons")
            }
        } else {
            return emptyList()
        }
        // Because of generic erasure this cast checks nothing at runtime. A non-season item after
        // index 0 would only fail later, where its attributes are read as SeasonAttributes.
        @Suppress("UNCHECKED_CAST")
        return seasons as List<ItemData<SeasonAttributes, SeasonLinks>>
    }

    private companion object
}
