package app.network3

import com.zensavel.android.core.coreapi.data.exception.ApiException
import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException
import kotlinx.serialization.json.Json
import retrofit2.Converter
import retrofit2.HttpException

// Kotlin extension forms of the Java facades in this package (ThrowableMapperKt,
// HttpExceptionMapperKt, ConverterFactoryKt), for their Kotlin callers.
fun Throwable.toApiException(): ApiException = ThrowableMapperKt.toApiException(this)

fun HttpException.toHttpApiException(): HttpApiException = HttpExceptionMapperKt.toHttpApiException(this)

fun Json.toConverterFactory(contentType: String): Converter.Factory =
    ConverterFactoryKt.toConverterFactory(this, contentType)
