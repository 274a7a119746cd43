/*
 * Successful API outcome; the body also goes to ApiResponse's constructor.
 */
package com.zensavel.legacy.live.chat.networking.core

import androidx.annotation.Keep

@Keep
final data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>(body)
