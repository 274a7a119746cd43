/*
 * API error with no message, cause or code: mask 7 nulls all three in the parent.
 */
package com.zensavel.android.core.coreapi.data.exception.api;

import com.zensavel.android.core.coreapi.data.exception.ApiException;

public final class EmptyException extends ApiException {
    public EmptyException() {
        super(null, null, null, 7, null);
    }
}
