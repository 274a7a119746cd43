/*
 * Maps a Retrofit HttpException to an HttpApiException subclass chosen by its HTTP status code.
 * Each result carries a fixed message and has the original exception as its cause.
 * ThrowableMapperKt sends every HttpException here before its other checks. Codes with no case
 * fall through to a plain HttpApiException that keeps the numeric code.
 */
package app.network3;

import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.BadRequestException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.ConflictException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.ContentGoneException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.NotFoundException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.RequestTimeoutException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.TooManyRequestsException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.UnauthenticatedException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.client.UnauthorizedException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.server.BadGatewayException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.server.GatewayTimeoutException;
import com.zensavel.android.core.coreretrofit.data.exception.api.http.server.InternalServerException;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

public abstract class HttpExceptionMapperKt {
    public static final HttpApiException toHttpApiException(HttpException httpException) {
        Intrinsics.checkNotNullParameter(httpException, "<this>");
        // code() is the response status, and this first switch covers the common 4xx and 5xx
        // codes.
        switch (httpException.code()) {
            case 400:
                return new BadRequestException("Bad Request", httpException);
            // 401 yields UnauthenticatedException and 403 yields UnauthorizedException, so a
            // caller catching one of these types will not see the other status.
            case 401:
                return new UnauthenticatedException("Invalid Client Authentication", httpException);
            case 403:
                return new UnauthorizedException("Unauthorized", httpException);
            case 404:
                return new NotFoundException("Not Found", httpException);
            case 429:
                return new TooManyRequestsException("Too Many Requests", httpException);
            case 500:
                return new InternalServerException("Internal Server Error", httpException);
            case 502:
                return new BadGatewayException("Bad Gateway", httpException);
            case 504:
                return new GatewayTimeoutException("Gateway Timed Out", httpException);
            default:
                // Codes not matched by the first switch are checked again here for 408, 409 and
                // 410, so a new code gives the same result in either switch.
                switch (httpException.code()) {
                    case 408:
                        return new RequestTimeoutException("Request Timed Out", httpException);
                    case 409:
                        return new ConflictException("Conflict", httpException);
                    case 410:
                        return new ContentGoneException("Content Gone", httpException);
                    // Any other status, for example 503 or 418, gets the base type with its
                    // numeric code kept, so callers can still branch on the code.
                    default:
                        return new HttpApiException(httpException.code(), "Exception Undefined", httpException);
                }
        }
    }
}
