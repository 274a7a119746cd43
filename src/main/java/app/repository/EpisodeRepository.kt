package app.repository

import retrofit2.Call

/** One episode by its identifier; the page is not sent. */
class EpisodeRepository : RepositoryUtilsKt() {
    override fun createCall(key: Any, page: Int?): Call<*>? = api.getEpisode(key as String)
}
