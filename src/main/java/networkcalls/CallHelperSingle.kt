package networkcalls

import androidx.lifecycle.MutableLiveData
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs single calls whose answer replaces a LiveData's value: success(body), or an error that
 * keeps the data before it. onComplete then learns whether the call succeeded. A null call does
 * nothing.
 */
class CallHelperSingle {

    fun executeSingleCall(call: Call<*>?, liveData: MutableLiveData<NetworkResource<*>>, onComplete: ((Boolean) -> Unit)? = null) {
        @Suppress("UNCHECKED_CAST")
        (call as Call<Any?>? ?: return).enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                if (!response.isSuccessful) {
                    onFailure(call, HttpException(response))
                    return
                }
                liveData.value = NetworkResource.success(response.body())
                onComplete?.invoke(true)
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                liveData.value = NetworkResource.error(t, liveData.value?.data)
                onComplete?.invoke(false)
            }
        })
    }

    companion object {
        /** executeSingleCall with its defaults: bit 4 of mask leaves onComplete out. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun executeSingleCallWithDefaults(
            helper: CallHelperSingle,
            call: Call<*>?,
            liveData: MutableLiveData<NetworkResource<*>>,
            onComplete: ((Boolean) -> Unit)?,
            mask: Int,
            marker: Any?
        ) {
            helper.executeSingleCall(call, liveData, if (mask and 4 != 0) null else onComplete)
        }
    }
}
