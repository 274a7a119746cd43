/*
 * Retrofit HTTP failure carried as an ApiException: the status code is boxed and passed up with
 * the message and the HttpException as cause, and the HttpException is also kept here so its error
 * body can be read later.
 */
package com.zensavel.android.core.coreretrofit.data.exception.api.http;

import com.zensavel.android.core.coreapi.data.exception.ApiException;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class HttpApiException extends ApiException {
    private final HttpException httpException;

    /**
     * In the mask, bit 2 replaces the message with null and bit 4 replaces the HttpException with
     * null. The marker argument is ignored.
     */
    public /* synthetic */ HttpApiException(int code, String str, HttpException httpException, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(code, (mask & 2) != 0 ? null : str, (mask & 4) != 0 ? null : httpException);
    }

    public HttpApiException(int code, String message, HttpException httpException) {
        super(message, httpException, Integer.valueOf(code));
        this.httpException = httpException;
    }

    /**
     * Returns null when there is no HttpException, no response or no error body.
     * ResponseBody.string() reads the body to the end, so a second call cannot return the text
     * again.
     */
    public final String getErrorBody() throws IOException {
        HttpException exception = this.httpException;
        if (exception != null) {
            Response<?> response = exception.response();
            if (response != null) {
                ResponseBody body = response.errorBody();
                if (body != null) {
                    return body.string();
                }
            }
        }
        return null;
    }
}
