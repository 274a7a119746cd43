/*
 * HttpApiException whose status is always 403, with an optional message and an HttpException as
 * its cause.
 */
package com.zensavel.android.core.coreretrofit.data.exception.api.http.client;

import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.HttpException;

public final class UnauthorizedException extends HttpApiException {

    public UnauthorizedException() {
        this(null, null, 3, null);
    }

    /**
     * Mask bit 1 clears the message and bit 2 clears the HttpException. The value 3 from the
     * no-argument constructor clears both.
     */
    public /* synthetic */ UnauthorizedException(String str, HttpException httpException, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : httpException);
    }

    public UnauthorizedException(String message, HttpException httpException) {
        super(403, message, httpException);
    }
}
