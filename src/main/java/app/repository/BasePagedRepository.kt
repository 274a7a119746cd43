package app.repository

import android.os.Bundle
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
 * The pages of one listing of the catalogue, for one key at a time: load(key) fetches page 1,
 * loadNext() the next page while there is one, and [result] holds the items of every page so far
 * (an error keeps them). Subclasses build the request for a key and a page.
 */
abstract class BasePagedRepository : KoinComponent {

    val api: SVODAPI by inject()

    /** Success with the items loaded so far, or the last error with them; null while nothing is. */
    val result = MutableLiveData<NetworkResource<List<Any?>>>()

    private val loading = MutableLiveData(false)

    /** The outcome of the first page of the current key: the listing's error state. */
    private val firstPage = MutableLiveData<NetworkResource<List<Any?>>>()

    private var key: Any? = null
    private var page = 0
    private var totalPages = 1
    private var call: Call<*>? = null

    /** The request of one page; null makes no request. Subclasses give this or createCall. */
    open fun getApiResponse(key: Any, page: Int?): Call<*>? = createCall(key, page)

    open fun createCall(key: Any, page: Int?): Call<*>? = null

    /** Called with each loaded page, before the result is published. */
    open fun onPageResponse(bundle: Bundle, response: Response<*>?) {
    }

    /**
     * Fetches page 1 when the key changes, when asked to (invalidated), or when nothing or an error
     * is held; else the loaded pages stay. A null key requests nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> load(key: Any?, invalidated: Boolean = false): LiveData<NetworkResource<List<T>>> {
        if (key != this.key) {
            call?.cancel()
            this.key = key
            page = 0
            totalPages = 1
            result.value = null
            firstPage.value = null
        }
        val current = result.value
        if (invalidated || current == null || current.status == NetworkResource.Status.ERROR) {
            fetch(1)
        }
        return result as LiveData<NetworkResource<List<T>>>
    }

    /** Fetches the page after the last one loaded, unless a request is running or none is left. */
    fun loadNext() {
        if (loading.value != true && page < totalPages) {
            fetch(page + 1)
        }
    }

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun getFirstPage(): MutableLiveData<NetworkResource<List<Any?>>> = firstPage

    private fun fetch(pageNumber: Int) {
        val requestKey = key ?: return
        @Suppress("UNCHECKED_CAST")
        val request = getApiResponse(requestKey, pageNumber) as Call<Any?>? ?: return
        call?.cancel()
        call = request
        loading.value = true
        request.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (call.isCanceled || requestKey != key) {
                    return
                }
                if (!response.isSuccessful) {
                    onFailure(call, HttpException(response))
                    return
                }
                val body = response.body() as? PagedDataResponse<*>
                val items = body?.data.orEmpty()
                page = pageNumber
                totalPages = body?.totalPages ?: pageNumber
                val loaded = if (pageNumber == 1) items else result.value?.data.orEmpty() + items
                val resource = NetworkResource.success(loaded)
                onPageResponse(resource.extras, response)
                loading.value = false
                result.value = resource
                if (pageNumber == 1) {
                    firstPage.value = resource
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                if (call.isCanceled || requestKey != key) {
                    return
                }
                val resource = NetworkResource.error(t, result.value?.data)
                loading.value = false
                result.value = resource
                if (pageNumber == 1) {
                    firstPage.value = resource
                }
            }
        })
    }
}
