package app.net

import okhttp3.Response

// Kotlin extension form of the Java facade ResponseUtils, for its Kotlin callers.
fun Response.priorResponseCount(): Int = ResponseUtils.priorResponseCount(this)
