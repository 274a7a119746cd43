package app.network4

import app.auth3.BearerTokenInterceptor
import app.auth3.ClientHeaderInterceptor
import app.auth4.AuthRepository
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The network pieces a holder keeps: its Retrofit and OkHttp builders, the JSON format, the auth
 * interceptor and authenticator. Each subclass owns two lazily built interceptors, the client
 * header one and the logging one.
 */
abstract class LazyNetworkHolder {
    abstract var retrofit: Retrofit?

    abstract val json: Json

    abstract var authenticator: Authenticator?

    abstract var bearerInterceptor: BearerTokenInterceptor?

    abstract var client: OkHttpClient

    abstract val retrofitBuilder: Retrofit.Builder

    abstract fun getAuthClientBuilder(authRepo: AuthRepository): OkHttpClient.Builder

    abstract fun createClientBuilder(): OkHttpClient.Builder

    protected val requestInterceptor: ClientHeaderInterceptor by lazy { ClientHeaderInterceptor() }

    protected val loggingInterceptor: HttpLoggingInterceptor by lazy {
        // BODY logs request and response lines, headers and full bodies, so every payload
        // passing through this interceptor reaches the log.
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    }
}
