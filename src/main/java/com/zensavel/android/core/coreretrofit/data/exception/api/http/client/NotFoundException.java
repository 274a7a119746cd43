/*
 * HttpApiException hard-wired to status 404, with an optional message and HttpException cause.
 */
package com.zensavel.android.core.coreretrofit.data.exception.api.http.client;

import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.HttpException;

public final class NotFoundException extends HttpApiException {

    public NotFoundException() {
        this(null, null, 3, null);
    }

    /**
     * Mask bit 1 means no message and bit 2 means no HttpException. The no-argument constructor
     * sets both bits (3), so both are null.
     */
    public /* synthetic */ NotFoundException(String str, HttpException httpException, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : httpException);
    }

    public NotFoundException(String message, HttpException httpException) {
        super(404, message, httpException);
    }
}
