/*
 * Keeps one shared OkHttpClient and Retrofit setup and builds API service instances from it. The
 * init block builds the base client, and getRetrofit caches the first Retrofit it builds.
 * createApi takes a builder from that Retrofit under a mutex. It then attaches either a plain copy
 * of the base client or an authenticated copy, depending on whether an AuthRepository is given.
 */
package app.network4

import app.auth3.BearerTokenInterceptor
import app.auth4.AuthRepository
import app.network3.toConverterFactory
import app.util2.weakRef
import auth.TokenAuthenticator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import logging2.Logger4
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ApiRepository : LazyNetworkHolder() {

    /** The object itself, under the name its Java and Kotlin callers use. */
    @JvmField
    val instance: ApiRepository = this

    override var retrofit: Retrofit? = null


    // Json configuration for kotlinx.serialization
    override val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
        explicitNulls = true
    }

    override var authenticator: Authenticator? = null
    override var bearerInterceptor: BearerTokenInterceptor? = null

    override lateinit var client: OkHttpClient
    override val retrofitBuilder: Retrofit.Builder =
        Retrofit.Builder().addConverterFactory(json.toConverterFactory("application/json"))

    /**
     * The interceptor and authenticator are created from the authRepo of the first call and reused
     * afterwards, even if a different authRepo is passed; application interceptors run in the
     * order added, so logging sees the request after the bearer and request interceptors.
     */
    override fun getAuthClientBuilder(authRepo: AuthRepository): OkHttpClient.Builder {
        // Initialize or retrieve the bearer interceptor
        if (bearerInterceptor == null) {
            bearerInterceptor = BearerTokenInterceptor(authRepo)
        }
        val interceptor = bearerInterceptor
            ?: throw IllegalStateException("getAuthClientBuilder() Attempting to add null bearer interceptor")

        // Initialize or retrieve the authenticator
        if (authenticator == null) {
            authenticator = TokenAuthenticator(weakRef(authRepo))
        }
        val auth = authenticator
            ?: throw IllegalStateException("getAuthClientBuilder() Attempting to add null Authenticator")

        // Build and return the OkHttpClient with the necessary interceptors and authenticator
        return client.newBuilder()
            .addInterceptor(interceptor)
            .addInterceptor(requestInterceptor)
            .addInterceptor(loggingInterceptor)
            .authenticator(auth)
    }


    override fun createClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
    }


    init {
        Logger4.log("init()", "ApiRepository")
        // client is lateinit and must be set here, because getAuthClientBuilder and
        // newClientBuilder both derive their builders from it.
        client = createClientBuilder().build()
    }

    /**
     * The first call builds from retrofitBuilder and caches the result; later calls copy the
     * cached instance with the new base URL but keep the cache, so after calls with A then B,
     * retrofit still targets A.
     */
    fun getRetrofit(baseUrl: String): Retrofit {
        val current = retrofit
        return if (current != null) {
            current.newBuilder()
                .baseUrl(baseUrl)
                .addConverterFactory(json.toConverterFactory("application/json"))
                .build()
        } else {
            retrofitBuilder
                .baseUrl(baseUrl)
                .addConverterFactory(json.toConverterFactory("application/json"))
                .build()
                .also { retrofit = it }

        }
    }
    private val retrofitMutex = Mutex()

    /**
     * Calls made through here run getRetrofit one at a time, so concurrent first calls cannot each
     * build and store a Retrofit.
     */
    suspend fun newRetrofitBuilder(baseUrl: String): Retrofit.Builder {
        retrofitMutex.withLock {
            return getRetrofit(baseUrl).newBuilder()
        }
    }



    suspend fun newClientBuilder(): OkHttpClient.Builder
    {
        return client.newBuilder()
    }

    suspend fun <T> createApi(
        serviceClass: Class<T>,
        baseUrl: String,
        authRepository: AuthRepository?
    ): T? {
        // Returning null avoids Retrofit rejecting an empty base URL; callers must handle the
        // null.
        if (baseUrl.isEmpty()) {
            return null
        }

        val builder = newRetrofitBuilder(baseUrl)

        // Both branches derive from the shared base client, so they share its timeouts and retry
        // setting.
        authRepository?.let {
            builder.client(getAuthClientBuilder(it).build())
            return builder.build().create(serviceClass)
        } ?: run {
            builder.client(newClientBuilder().build())
            return builder.build().create(serviceClass)
        }


    }
}
