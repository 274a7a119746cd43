package app.network5

import com.zensavel.android.core.coreapi.data.response.error.ErrorResponse
import errors.IoError
import logging2.Logger2

@Suppress("KotlinConstantConditions")
fun ErrorResponse.toIoError2(): IoError {
    // This local shadows the property: an empty description falls back to message.
    val message = if (description.isEmpty()) message else description
    // Handle if the keys are missing (not error list driven).
    if (this.errors.isNullOrEmpty()) {
        // A null or empty errors map means the body is not field-keyed, so extraInfo becomes the
        // description.
        return IoError(
            code = error,
            message = message,
            description = extraInfo ?: ""
        )
    }
    // Build the IoError from error list driven responses.
    // Log the fields.
    Logger2
        .d("toIoError() error: $error", "ErrorResponseExtensions")
        .d("toIoError() errors: $errors", "ErrorResponseExtensions")
        .d("toIoError() description: $description", "ErrorResponseExtensions")
        .d("toIoError() message: ${this.message}", "ErrorResponseExtensions")
        .d("toIoError() extraInfo: $extraInfo", "ErrorResponseExtensions")
    // Use the first field key in sorted order.
    val key = errors?.keys?.toList()?.sorted()?.firstOrNull() ?: run {
        return IoError(
            code = error,
            message = message,
            description = extraInfo ?: ""
        )
    }
    // Take the first error string for that key.
    val errorString = errors?.get(key)?.firstOrNull() ?: run {
        // A key whose list is null or empty falls back to the plain error.
        return IoError(
            code = error,
            message = message,
            description = extraInfo ?: ""
        )
    }
    // Uppercase the first char of [key] so the output reads as the field followed by its problem.
    val text = key.replaceFirstChar { it.uppercase() }
    // Now build the final description
    val description = "$text $errorString"
    // With key "email" and first string "is invalid", the description is "Email is invalid". A
    // non-empty extraInfo replaces it.
    return IoError(
        code = error,
        message = message,
        description = if (extraInfo.isNullOrEmpty()) description else extraInfo ?: ""
    )
}
