package app.repository

import retrofit2.Call

/** One bonus feature by its identifier; the page is not sent. */
class BonusFeatureRepository : RepositoryUtilsKt() {
    override fun createCall(key: Any, page: Int?): Call<*>? = api.getBonusFeature(key as String)
}
