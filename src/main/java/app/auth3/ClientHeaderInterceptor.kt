package app.auth3

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the services which form the app reads: every request asks for JSON, the only format its
 * converters parse.
 */
class ClientHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
