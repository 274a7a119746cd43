/*
 * Wraps a network call's outcome as SUCCESS or ERROR, with optional data and an optional
 * throwable. Instances are built only through the success and error factories, because the
 * constructor is private. For HTTP failures, errorMessage extracts a "message" string from a JSON
 * error body.
 */
package com.zensavel.android.core.coreretrofit.data

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.IOException
import retrofit2.HttpException

/**
 * Wrapper class to encapsulate the state inside the response if it was a successful one or not
 */
class NetworkResource<T> private constructor(val status: Status, val data: T?, val throwable: Throwable? = null) {
    /**
     * Each instance gets its own empty Bundle, where callers can attach extra values.
     */
    val extras = Bundle()

    @get:Throws(IOException::class)
    val errorMessage: String?
        get() {
            var message: String? = null
            // Returns null unless the throwable is a retrofit HttpException whose body parses to a
            // JSON object that has "message". Malformed JSON, or a non-object body such as [1],
            // also yields null. For example, {"message":"Expired"} gives "Expired".
            if (throwable is HttpException) {
                val jsonParser = JsonParser()
                val errBodyJson = throwable.response()?.errorBody()?.string()
                        ?.let { body -> try { jsonParser.parse(body) } catch (e: JsonParseException) { null } }
                        ?.takeIf { it.isJsonObject }?.asJsonObject
                if (errBodyJson != null) {
                    val messageElement: JsonElement? = errBodyJson.get("message")
                    if (messageElement != null)
                        message = messageElement.asString
                }
            }
            return message
        }

    enum class Status {
        SUCCESS,
        ERROR
    }

    // Companion object to create NetworkResource
    companion object {
        fun <T> success(data: T?): NetworkResource<T> {
            return NetworkResource(Status.SUCCESS, data)
        }

        /**
         * Both the throwable and the data may be null here.
         */
        fun <T> error(error: Throwable?, data: T? = null): NetworkResource<T> {
            return NetworkResource(Status.ERROR, data, error)
        }
    }
}
