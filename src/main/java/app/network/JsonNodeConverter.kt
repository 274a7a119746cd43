package app.network

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import org.json.JSONObject

/**
 * Reads the chat server's JSON (socket payloads and the chat calls' bodies) into the chat's
 * Jackson models. Keys a model doesn't declare are skipped.
 */
object JsonNodeConverter {
    val mapper: ObjectMapper = ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun <T> readAs(json: JSONObject, type: Class<T>): T = mapper.readValue(json.toString(), type)
}
