package app.repository

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.android.core.coreapi.data.page.PagedDataResponse
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.api.SVODAPI
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Pages of catalogue listings kept for many keys at once (a URL, a slug, an identifier), each in
 * a LiveData of its own: load(key) fetches the key's page 1 unless it is loaded, invalidate(key)
 * (or refresh) its next page. Subclasses build the request for a key and a page.
 */
abstract class RepositoryUtilsKt : KoinComponent {

    val api: SVODAPI by inject()

    private class Listing {
        val liveData = MutableLiveData<NetworkResource<List<Any?>>>()
        var page = 0
        var totalPages = 1
        var call: Call<*>? = null
    }

    private val listings = HashMap<Any, Listing>()

    open fun createCall(key: Any, page: Int?): Call<*>? = null

    /** Called with each loaded page, before the result is published. */
    open fun handleResponse(bundle: Bundle, response: Response<*>?) {
    }

    /** Fetches the key's page 1 when asked to (forceRefresh), or when nothing or an error is held. */
    @Suppress("UNCHECKED_CAST")
    fun <T> load(key: Any, forceRefresh: Boolean = false): LiveData<NetworkResource<List<T>>> {
        val listing = listings.getOrPut(key) { Listing() }
        val current = listing.liveData.value
        if (forceRefresh || current == null || current.status == NetworkResource.Status.ERROR) {
            fetch(key, listing, 1)
        }
        return listing.liveData as LiveData<NetworkResource<List<T>>>
    }

    /** Fetches the key's next page, unless a request is running or none is left. */
    fun invalidate(key: Any) {
        val listing = listings[key] ?: return
        if (listing.call == null && listing.page < listing.totalPages) {
            fetch(key, listing, listing.page + 1)
        }
    }

    fun refresh(key: Any) = invalidate(key)

    /** Stops every observer of this owner on every listing. */
    fun unbind(owner: LifecycleOwner) {
        listings.values.forEach { it.liveData.removeObservers(owner) }
    }

    /** Ties the listings to this owner: when its lifecycle ends, unbind(owner). */
    fun observe(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unbind(owner)
            }
        })
    }

    /** Forgets every listing (sign-out: what a user may see changes). */
    fun clear() {
        listings.values.forEach { it.call?.cancel() }
        listings.clear()
    }

    private fun fetch(key: Any, listing: Listing, pageNumber: Int) {
        @Suppress("UNCHECKED_CAST")
        val request = createCall(key, pageNumber) as Call<Any?>? ?: return
        listing.call?.cancel()
        listing.call = request
        request.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (call.isCanceled) {
                    return
                }
                if (!response.isSuccessful) {
                    onFailure(call, HttpException(response))
                    return
                }
                listing.call = null
                val body = response.body()
                val items = (body as? PagedDataResponse<*>)?.data.orEmpty()
                listing.page = pageNumber
                listing.totalPages = (body as? PagedDataResponse<*>)?.totalPages ?: pageNumber
                val loaded = if (pageNumber == 1) items else listing.liveData.value?.data.orEmpty() + items
                val resource = NetworkResource.success(loaded)
                handleResponse(resource.extras, response)
                listing.liveData.value = resource
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                if (call.isCanceled) {
                    return
                }
                listing.call = null
                listing.liveData.value = NetworkResource.error(t, listing.liveData.value?.data)
            }
        })
    }
}
