/*
 * Base error for API calls that carries an optional numeric code and an optional underlying
 * exception. The exception is also handed to Exception as the cause, so stack traces chain to it.
 */
package com.zensavel.android.core.coreapi.data.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApiException extends Exception {
    private final Integer code;
    private final Exception exception;

    public ApiException() {
        // Mask 7 sets bits 1, 2 and 4, so message, exception and code all become null.
        this(null, null, null, 7, null);
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with null.
    public ApiException(String message, Exception exception, Integer code, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : exception, (mask & 4) != 0 ? null : code);
    }

    public ApiException(String message, Exception exception, Integer code) {
        super(message, exception);
        this.exception = exception;
        this.code = code;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final Exception getException() {
        return this.exception;
    }
}
