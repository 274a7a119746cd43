package app.network.endpoints

import app.buildinfo.BuildInfo
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import preferences.Preferences

/**
 * Base URLs of the backend services. Each service has its own host under the app's domain, unless
 * the "server" debug setting is on: then every service is at the one server that "server_url"
 * names (a local server, for example http://localhost:8080/). Both are read once, here; the debug
 * settings screen restarts the app when "server" changes.
 */
class ApiEndpoints(preferences: Preferences, private val buildInfo: BuildInfo) {

    private val server: HttpUrl? =
        if (preferences.getBoolean(DebugPrefKeys.SP_KEY_SERVER, false)) {
            preferences.getString(DebugPrefKeys.SP_KEY_SERVER_URL, "http://localhost:8080/")!!.toHttpUrl()
        } else {
            null
        }

    /**
     * The base URL of a service by its name: "svod-be", "comments", "lists", "notify", "ratings",
     * "wtc", "auth" or "business".
     */
    fun serviceUrl(service: String): HttpUrl = server ?: "https://$service.$DOMAIN/".toHttpUrl()

    val authUrl: HttpUrl get() = serviceUrl("auth")

    val businessServiceUrl: HttpUrl get() = serviceUrl("business")

    /** Plans and purchase receipts are kept by the business service. */
    val baseUrl: HttpUrl get() = businessServiceUrl

    val svodUrl: HttpUrl get() = serviceUrl("svod-be")

    val listsUrl: HttpUrl get() = serviceUrl("lists")

    val wtcUrl: HttpUrl get() = serviceUrl("wtc")

    val chatUrl: HttpUrl get() = server ?: "https://chat.example/".toHttpUrl()

    val awsUrl: HttpUrl get() = server ?: "https://s3.amazonaws.com/".toHttpUrl()

    /** The OAuth client id the app signs in with. */
    val apiKey: String get() = buildInfo.applicationId

    /** A page of the web site, for example "/settings/notifications". */
    fun urlWithPath(path: String): String = (server ?: "https://$DOMAIN/".toHttpUrl()).resolve(path).toString()

    fun shareUrl(path: String): String = urlWithPath(path)

    private companion object {
        const val DOMAIN = "streamsite.example"
    }
}
