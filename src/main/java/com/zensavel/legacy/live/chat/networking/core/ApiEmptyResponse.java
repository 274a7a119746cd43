/*
 * Response case for a successful call that has no usable body.
 */
package com.zensavel.legacy.live.chat.networking.core;

import androidx.annotation.Keep;

@Keep
public final class ApiEmptyResponse<T> extends ApiResponse<T> {
    public ApiEmptyResponse() {
        // Mask bit 1 makes ApiResponse pass null as data.
        super(null, 1, null);
    }
}
