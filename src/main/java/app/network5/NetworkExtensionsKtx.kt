package app.network5

import com.zensavel.android.core.coreapi.data.response.ApiResponse
import resource.Resource

// Kotlin extension forms of the Java facades in this package (ApiResponseExtensions, AuthHeaderKt),
// for their Kotlin callers.
@Suppress("UNCHECKED_CAST")
fun <T> ApiResponse<T>.toIoResponse(): Resource<T> = ApiResponseExtensions.toIoResponse(this) as Resource<T>

/** toIoResponse for callers that keep the data as nullable. */
@Suppress("UNCHECKED_CAST")
fun <T> ApiResponse<T>.toIoResponse2(): Resource<T?> = ApiResponseExtensions.toIoResponse(this) as Resource<T?>

fun String.toBearerHeader(): String = AuthHeaderKt.toBearerHeader(this)
