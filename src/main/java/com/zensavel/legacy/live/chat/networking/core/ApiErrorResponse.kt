package com.zensavel.legacy.live.chat.networking.core

import androidx.annotation.Keep

@Keep
final data class ApiErrorResponse<out T>(val errorCode: Int, val errorMessage: String) : ApiResponse<T>()
