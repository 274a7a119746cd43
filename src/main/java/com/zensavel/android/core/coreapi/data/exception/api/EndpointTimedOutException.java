/*
 * Timeout error with an optional message and cause. The parent is called with mask 4, which nulls
 * the code, so getCode returns null.
 */
package com.zensavel.android.core.coreapi.data.exception.api;

import com.zensavel.android.core.coreapi.data.exception.ApiException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EndpointTimedOutException extends ApiException {
    public EndpointTimedOutException() {
        // Mask 3 sets bits 1 and 2, which nulls both message and exception.
        this(null, null, 3, null);
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with null.
    public EndpointTimedOutException(String message, Exception exception, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : exception);
    }

    public EndpointTimedOutException(String message, Exception exception) {
        super(message, exception, null, 4, null);
    }
}
