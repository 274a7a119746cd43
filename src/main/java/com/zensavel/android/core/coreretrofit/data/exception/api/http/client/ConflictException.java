/*
 * HttpApiException fixed to status 409, taking an optional message and the originating
 * HttpException.
 */
package com.zensavel.android.core.coreretrofit.data.exception.api.http.client;

import com.zensavel.android.core.coreretrofit.data.exception.api.http.HttpApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.HttpException;

public final class ConflictException extends HttpApiException {

    public ConflictException() {
        this(null, null, 3, null);
    }

    /**
     * Mask bit 1 drops the message and bit 2 drops the HttpException. For example, 3 from the
     * no-argument constructor drops both.
     */
    public /* synthetic */ ConflictException(String str, HttpException httpException, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : httpException);
    }

    public ConflictException(String message, HttpException httpException) {
        super(409, message, httpException);
    }
}
