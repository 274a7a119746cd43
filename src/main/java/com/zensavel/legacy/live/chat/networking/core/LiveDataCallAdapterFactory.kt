/*
 * Retrofit asks the factory once per ChatAPI method. get unwraps LiveData<ApiResponse<X>> to X and
 * returns an adapter whose adapt wraps each Call in a LiveData. Any other return type gets null,
 * so Retrofit moves on to its other factories.
 */
package com.zensavel.legacy.live.chat.networking.core

import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets ChatAPI's methods return LiveData<ApiResponse<T>>: the call runs once, when the LiveData is
 * first observed, and its one ApiResponse (success, empty or error) is posted.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        // The cast assumes LiveData is declared with its type argument. For
        // LiveData<ApiResponse<Item>> this step yields ApiResponse<Item>, and the next yields
        // Item, the type Retrofit's converter deserializes.
        val apiResponseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(apiResponseType) != ApiResponse::class.java) return null
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, apiResponseType as ParameterizedType))
    }
}

private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {
    override fun responseType(): Type = responseType

    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = object : LiveData<ApiResponse<R>>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            // onActive runs again whenever observers return after all have left. The flag lets
            // only the first activation enqueue, since a Retrofit Call can be executed once.
            if (started.compareAndSet(false, true)) {
                call.enqueue(object : Callback<R> {
                    override fun onResponse(call: Call<R>, response: Response<R>) {
                        // postValue may be called from any thread and hands the value to observers
                        // on the main thread.
                        postValue(ApiResponse.Companion.fromResponse(response) as ApiResponse<R>)
                    }

                    override fun onFailure(call: Call<R>, t: Throwable) {
                        postValue(ApiResponse.Companion.fromError(0, t) as ApiResponse<R>)
                    }
                })
            }
        }
    }
}
