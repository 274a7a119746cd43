package app.repository

import retrofit2.Call

/**
 * The episodes of one season, page by page; the key is the season's episodes link. Each page also
 * feeds the played positions and ratings of its episodes (BaseItemsHandler).
 */
class SeasonEpisodeRepository : BaseItemsHandler() {
    override fun createCall(key: Any, page: Int?): Call<*>? = api.getItems(key as String, page)
}
