package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.models.TokenPagedDataResponse
import org.koin.core.component.KoinComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * A list paged by links (each page names the next one), for one key at a time: load fetches the
 * first page, refresh the next one while there is one, and [result] holds every item so far. An
 * item that changes (updateItem) replaces the one with its unique id.
 */
abstract class BaseListRepository : KoinComponent {

    val result = MutableLiveData<NetworkResource<List<Any?>>>()

    private var key: Any? = null
    private var next: String? = null
    private var call: Call<*>? = null

    /** The request of the first page (page null) or of the page a link names; null makes none. */
    abstract fun createCall(context: Context, key: Any, page: String?): Call<*>?

    /** Fetches the first page when the key changes, when forced, or when nothing or an error is held. */
    @Suppress("UNCHECKED_CAST")
    fun <T> load(context: Context, key: Any, force: Boolean): LiveData<NetworkResource<List<T>>> {
        if (key != this.key) {
            call?.cancel()
            this.key = key
            next = null
            result.value = null
        }
        val current = result.value
        if (force || current == null || current.status == NetworkResource.Status.ERROR) {
            fetch(context, null)
        }
        return result as LiveData<NetworkResource<List<T>>>
    }

    /** Fetches the page the last one links to, unless a request is running or no link is left. */
    fun refresh(context: Context) {
        val link = next ?: return
        if (call == null) {
            fetch(context, link)
        }
    }

    /** Replaces the loaded item that has this one's unique id. */
    fun updateItem(item: BaseDataModel) {
        val current = result.value ?: return
        val items = current.data ?: return
        val updated = items.map { if (it is BaseDataModel && it.uniqueID == item.uniqueID) item else it }
        result.value = if (current.status == NetworkResource.Status.SUCCESS) {
            NetworkResource.success(updated)
        } else {
            NetworkResource.error(current.throwable, updated)
        }
    }

    /** Forgets the list (sign-out). */
    fun clear() {
        call?.cancel()
        call = null
        key = null
        next = null
        result.postValue(null)
    }

    private fun fetch(context: Context, page: String?) {
        val requestKey = key ?: return
        @Suppress("UNCHECKED_CAST")
        val request = createCall(context, requestKey, page) as Call<Any?>? ?: return
        call?.cancel()
        call = request
        request.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (call.isCanceled) {
                    return
                }
                if (!response.isSuccessful) {
                    onFailure(call, HttpException(response))
                    return
                }
                this@BaseListRepository.call = null
                val body = response.body() as? TokenPagedDataResponse<*>
                next = body?.links?.next
                val items = body?.data.orEmpty()
                val loaded = if (page == null) items else result.value?.data.orEmpty() + items
                result.value = NetworkResource.success(loaded)
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                if (call.isCanceled) {
                    return
                }
                this@BaseListRepository.call = null
                result.value = NetworkResource.error(t, result.value?.data)
            }
        })
    }
}
