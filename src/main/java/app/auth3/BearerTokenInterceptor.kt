/*
 * Adds the session token as an Authorization header to each outgoing OkHttp request when
 * AuthRepository has one; otherwise it forwards the request unchanged.
 */
package app.auth3

import app.auth4.AuthRepository
import app.network5.toBearerHeader
import kotlinx.coroutines.runBlocking
import logging2.Logger2.Companion.log
import logging2.Logger4
import okhttp3.Interceptor
import okhttp3.Response

class BearerTokenInterceptor(private val authRepo: AuthRepository) : Interceptor {

    init {
        Logger4.Auth
            .log("init()", "BearerTokenInterceptor")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking lets OkHttp's synchronous intercept call the suspending getSessionToken, and
        // it holds the calling network thread until the lookup finishes.
        return runBlocking {
            Logger4.Auth
                .log("intercept()", "BearerTokenInterceptor")
            val sessionToken = authRepo.getSessionToken()
            // A null token is not an error: the original request goes on without an Authorization
            // header.
            if (sessionToken != null) {
                val newRequest = chain
                    .request()
                    .newBuilder()
                    .addHeader(
                        "Authorization",
                        sessionToken.toBearerHeader(),
                    )
                    .build()
                Logger4.Auth
                    .log(
                        "intercept() has access token.",
                        "BearerTokenInterceptor",
                    )
                chain.proceed(newRequest)
            } else {
                chain.proceed(chain.request())
            }
        }
    }
}
