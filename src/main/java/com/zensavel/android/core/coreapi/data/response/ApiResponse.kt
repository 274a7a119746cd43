/*
 * Represents a call as loading, success or failure, so callers can match on every case.
 */
package com.zensavel.android.core.coreapi.data.response

import com.zensavel.android.core.coreapi.data.response.error.ErrorResponse

sealed class ApiResponse<T> {
    data class Loading<T>(val message: String = "") : ApiResponse<T>()
    /**
     * Success may carry no payload, since data defaults to null.
     */
    data class Success<T>(val data: T? = null) : ApiResponse<T>()
    data class Failure<T>(val error: ErrorResponse, val code: Int) : ApiResponse<T>()
}
