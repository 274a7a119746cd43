/*
 * HttpApiException for status 504, built from an optional message and the originating Retrofit
 * HttpException.
 */
package com.zensavel.android.core.coreretrofit.data.exception.api.http.server;

import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.HttpException;

public final class GatewayTimeoutException extends HttpApiException {

    public GatewayTimeoutException() {
        this(null, null, 3, null);
    }

    /**
     * When mask bit 1 is set the message is null, and when bit 2 is set the HttpException is null.
     * The no-argument constructor passes 3, so neither is kept.
     */
    public /* synthetic */ GatewayTimeoutException(String str, HttpException httpException, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : httpException);
    }

    public GatewayTimeoutException(String message, HttpException httpException) {
        super(504, message, httpException);
    }
}
