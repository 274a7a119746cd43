/*
 * Failed API outcome, carrying a numeric error code and message.
 */
package com.zensavel.legacy.live.chat.networking.core

import androidx.annotation.Keep

@Keep
final data class ApiErrorResponse<T>(val errorCode: Int, val errorMessage: String) : ApiResponse<T>()
