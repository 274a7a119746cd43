/*
 * Holds an error body decoded by kotlinx.serialization.
 */
package com.zensavel.android.core.coreapi.data.response.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only error is required; missing keys take the defaults, and two fields read snake_case keys.
 */
@Serializable
data class ErrorResponse(
	val error: String,
	val errors: Map<String, List<String>>? = mapOf(),
	@SerialName("error_description")
	val description: String = "",
	var message: String = "",
	@SerialName("extra_info")
	var extraInfo: String = ""
)
