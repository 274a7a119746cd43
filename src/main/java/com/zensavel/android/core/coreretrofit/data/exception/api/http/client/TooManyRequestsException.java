/*
 * HttpApiException carrying status 429, plus an optional message and the HttpException it came
 * from.
 */
package com.zensavel.android.core.coreretrofit.data.exception.api.http.client;

import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.HttpException;

public final class TooManyRequestsException extends HttpApiException {

    public TooManyRequestsException() {
        this(null, null, 3, null);
    }

    /**
     * A mask bit of 1 nulls the message and a bit of 2 nulls the HttpException. The no-argument
     * call passes 3, leaving the instance with neither.
     */
    public /* synthetic */ TooManyRequestsException(String str, HttpException httpException, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : httpException);
    }

    public TooManyRequestsException(String message, HttpException httpException) {
        super(429, message, httpException);
    }
}
