/*
 * HttpApiException set to status 502. Only the message and the causing HttpException are passed
 * in.
 */
package com.zensavel.android.core.coreretrofit.data.exception.api.http.server;

import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.HttpException;

public final class BadGatewayException extends HttpApiException {

    public BadGatewayException() {
        this(null, null, 3, null);
    }

    /**
     * Mask bit 1 turns the message into null and bit 2 turns the HttpException into null. The
     * no-argument constructor sends 3, so both are null.
     */
    public /* synthetic */ BadGatewayException(String str, HttpException httpException, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : httpException);
    }

    public BadGatewayException(String message, HttpException httpException) {
        super(502, message, httpException);
    }
}
