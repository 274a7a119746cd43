package app.repository

import retrofit2.Call

/** One channel by its identifier; the page is not sent. */
class SingleChannelRepository : RepositoryUtilsKt() {
    override fun createCall(key: Any, page: Int?): Call<*>? = api.getChannel(key as String)
}
