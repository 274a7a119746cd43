/*
 * Converts any Throwable into an ApiException by testing its runtime type in a fixed order and
 * taking the first match. HTTP errors go to HttpExceptionMapperKt. Timeouts, unknown host or
 * service errors, JSON errors and NoSuchElementException get their own types. Everything else
 * becomes a plain ApiException that carries only the message.
 */
package app.network3;

import com.zensavel.android.core.coreapi.data.exception.ApiException;
import com.zensavel.android.core.coreapi.data.exception.api.EmptyException;
import com.zensavel.android.core.coreapi.data.exception.api.EndpointTimedOutException;
import com.zensavel.android.core.coreapi.data.exception.api.JsonParsingException;
import com.zensavel.android.core.coreapi.data.exception.api.UnknownServerException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeoutException;

import app.util2.ThrowableUtils;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ThrowableMapperKt {
    public static final ApiException toApiException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        // HttpException is tested first, so status-code mapping comes before the other checks.
        if (throwable instanceof HttpException) {
            return HttpExceptionMapperKt.toHttpApiException((HttpException) throwable);
        }
        if ((throwable instanceof TimeoutException) || (throwable instanceof SocketTimeoutException)) {
            return new EndpointTimedOutException(throwable.getMessage(), ThrowableUtils.toException(throwable));
        }
        if ((throwable instanceof UnknownServiceException) || (throwable instanceof UnknownHostException)) {
            return new UnknownServerException(throwable.getMessage(), ThrowableUtils.toException(throwable));
        }
        if (throwable instanceof JSONException) {
            return new JsonParsingException(throwable.getMessage(), ThrowableUtils.toException(throwable));
        }
        // NoSuchElementException becomes an EmptyException built with no arguments. The fallback
        // keeps the message but does not pass the original throwable along.
        return throwable instanceof NoSuchElementException ? new EmptyException() : new ApiException(throwable.getMessage(), null, null, 6, null);
    }
}
