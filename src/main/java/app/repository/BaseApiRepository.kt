package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.api.SVODAPI
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * One resource with no key (the marketing banners, the watchlist): load() fetches it unless it is
 * held, and [result] holds its last answer (an error keeps the data before it).
 */
abstract class BaseApiRepository : KoinComponent {

    val api: SVODAPI by inject()

    val result = MutableLiveData<NetworkResource<*>>()

    private var call: Call<*>? = null

    /** The request; null makes none. Subclasses give this or createCall. */
    open fun getApiResponse(): Call<*>? = createCall()

    open fun createCall(): Call<*>? = null

    /** Fetches when asked to (force), or when nothing or an error is held. */
    @JvmOverloads
    fun load(force: Boolean = false): LiveData<NetworkResource<*>> {
        val current = result.value
        if (force || current == null || current.status == NetworkResource.Status.ERROR) {
            fetch()
        }
        return result
    }

    private fun fetch() {
        @Suppress("UNCHECKED_CAST")
        val request = getApiResponse() as Call<Any?>? ?: return
        call?.cancel()
        call = request
        request.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (call.isCanceled) {
                    return
                }
                if (response.isSuccessful) {
                    result.value = NetworkResource.success(response.body())
                } else {
                    onFailure(call, HttpException(response))
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                if (!call.isCanceled) {
                    result.value = NetworkResource.error(t, result.value?.data)
                }
            }
        })
    }
}
