/*
 * Error for unrecognised server failures that holds a message and an optional cause. The parent
 * receives mask 4, so the code slot is set to null.
 */
package com.zensavel.android.core.coreapi.data.exception.api;

import com.zensavel.android.core.coreapi.data.exception.ApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnknownServerException extends ApiException {
    // Default-argument constructor: bit 2 of mask replaces the exception with null.
    public UnknownServerException(String message, Exception exception, int mask, DefaultConstructorMarker marker) {
        this(message, (mask & 2) != 0 ? null : exception);
    }

    public UnknownServerException(String message, Exception exception) {
        super(message, exception, null, 4, null);
    }
}
