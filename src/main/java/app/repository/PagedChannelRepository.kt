/*
 * Serves the channel listing one page at a time through the paged base class.
 */
package app.repository

import androidx.lifecycle.LiveData
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import retrofit2.Call

/** The channels, page by page (the key is Unit). */
class PagedChannelRepository : BasePagedRepository() {
    override fun createCall(key: Any, page: Int?): Call<*>? = api.getItems("/api/v1/channels", page)

    /**
     * When forced is true, load fetches page 1 again even if pages are already loaded.
     */
    fun fetchChannels(key: Any, forced: Boolean = false): LiveData<NetworkResource<List<Any?>>> = load(key, forced)

    fun refresh() = loadNext()
}
