/*
 * Wraps Retrofit suspend calls so that callers get ApiResponse values instead of exceptions.
 * apiRequest2 returns a single Success or Failure. apiRequestFlow2 emits Loading and then the
 * outcome, runs on ioDispatcher and has a 20-second timeout. In both, error bodies are decoded
 * from JSON as ErrorResponse, and thrown exceptions go through toApiException into a Failure whose
 * code is -1 when the exception has none.
 */
package app.network2

import app.coroutine.DispatcherHolder
import app.network.endpoints.ApiEndpoints
import app.network3.toApiException
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import com.zensavel.android.core.coreapi.data.response.error.ErrorResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import logging2.Logger4
import retrofit2.Response
import java.util.concurrent.TimeUnit

abstract class ApiTransceiver(
    private val serverConfig: ApiEndpoints,
    dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : DispatcherHolder(dispatcher) {

    suspend fun <T: Any> apiRequest2(call: suspend () -> Response<T?>): ApiResponse<T> {
        val response = try {
            call()
        } catch(e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // being reported as a Failure.
            throw e
        } catch(e: Exception) {
            return onErrorOf(e)
        }

        return try {
            // A successful response with a null body takes the else branch. There Retrofit's
            // errorBody is null, so the IllegalStateException below is thrown and turned into a
            // Failure by the catch.
            if (response.isSuccessful && response.body() != null) {
                ApiResponse.Success(response.body()!!)
            } else {
                val error = response.errorBody()
                if (error != null) {
                    // If the error body is not valid ErrorResponse JSON, the decode exception is
                    // caught below and reported through onErrorOf.
                    val errorResponse = Json.decodeFromString(ErrorResponse.serializer(), error.string())
                    ApiResponse.Failure(errorResponse, response.code())
                } else {
                    throw IllegalStateException("RetrofitTransceiver.TAGS: apiRequest() Attempting to handle ApiResponse.Failure with a null error response body")
                }
            }
        } catch(e: Exception) {
            onErrorOf(e)
        }
    }

    private fun <T: Any> onErrorOf(e: Exception): ApiResponse<T> {
        val exception = e.toApiException()
        val code = exception.code ?: -1
        Logger4.debugLog("apiRequestFlow() exception: $exception", "OauthTransceiver")
            .debugLog("apiRequestFlow() code: ${exception.code}", "OauthTransceiver")

        // Fills ErrorResponse from the exception: the cause's message or "", then null, the
        // exception message or its toString(), then "".
        val errorResponse = ErrorResponse(
            exception.cause?.message ?: "",
            null,
            exception.message ?: exception.toString(),
            ""
        )
        return ApiResponse.Failure(errorResponse,  code)
    }

    fun <T: Any> apiRequestFlow2(call: suspend () -> Response<T?>): Flow<ApiResponse<T>> {
        return flow<ApiResponse<T>> {
            // Loading is emitted before the call starts, so collectors see it even when the
            // request fails.
            emit(ApiResponse.Loading())

            val timeout = TimeUnit.SECONDS.toMillis(20)
            // 20 seconds becomes 20000 ms. Going over it throws TimeoutCancellationException,
            // which the catch below turns into a Failure.
            withTimeout(timeout) {
                val response = call()

                // A failed response with no error body emits nothing after Loading.
                if (!response.isSuccessful) {
                    val error = response.errorBody()
                    if (error != null) {
                        val errorResponse = Json.decodeFromString(ErrorResponse.serializer(), error.string())
                        emit(ApiResponse.Failure(errorResponse, response.code()))
                    }
                    return@withTimeout
                }

                val body = response.body()
                if (body == null) {
                    // Unlike apiRequest2, a successful empty body is reported as Success(null).
                    emit(ApiResponse.Success(null))
                    return@withTimeout
                }

                emit(ApiResponse.Success(body))
            }
        }.catch {
            Logger4.debugLog("apiRequestFlow() Timeout! Please try again.", "RetrofitTransceiver")
            val exception = it.toApiException()
            val code = exception.code ?: -1
            val errorResponse = ErrorResponse(
                exception.cause?.message ?: "",
                null,
                exception.message ?: exception.toString(),
                ""
            )
            emit(ApiResponse.Failure(errorResponse,  code))
        }.flowOn(ioDispatcher)
    }

    /**
     * The base URL of this transceiver's service, which subclasses give as endpoint or getBaseUrl
     * (the second falls back on the first). An empty URL makes ApiRepository.createApi answer null.
     */
    protected open val endpoint: String
        get() = ""

    protected open fun getBaseUrl(): String = endpoint

    /** apiRequestFlow2 under the name most transceivers call it by. */
    fun <T : Any> apiRequestFlow(call: suspend () -> Response<T?>): Flow<ApiResponse<T>> =
        apiRequestFlow2(call)
}
