package app.network.endpoints

import app.buildinfo.BuildInfo
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import preferences.Preferences

/**
 * Base URLs of the backend services. Each service has its own host under the app's domain, unless
 * the "server" debug setting is on: then every service is at the server that "server_url" names
 * (for example http://localhost:8080/), or at the one that "server_url_<service>" names for that
 * service. The home feed tells SVOD rows from lists rows by host, so those two need hosts of their
 * own: unless "server_url_lists" is set, lists is at the server's other loopback name. The debug
 * settings screen restarts the app when "server" changes.
 */
class ApiEndpoints(private val preferences: Preferences, private val buildInfo: BuildInfo) {

    private val useServer = preferences.getBoolean(DebugPrefKeys.SP_KEY_SERVER, false)

    private fun url(service: String, production: String): HttpUrl =
        if (useServer) {
            val server = preferences.getString(DebugPrefKeys.SP_KEY_SERVER_URL, "http://localhost:8080/")!!
            val serviceServer = if (service == "lists") otherLoopbackName(server) else server
            preferences.getString(DebugPrefKeys.SP_KEY_SERVER_URL + "_" + service, serviceServer)!!.toHttpUrl()
        } else {
            production.toHttpUrl()
        }

    /**
     * The same server under its other loopback name (localhost and 127.0.0.1 swap), so that the
     * lists service gets a host of its own; any other host stays as it is.
     */
    private fun otherLoopbackName(server: String): String {
        val url = server.toHttpUrl()
        val host = when (url.host) {
            "localhost" -> "127.0.0.1"
            "127.0.0.1" -> "localhost"
            else -> url.host
        }
        return url.newBuilder().host(host).build().toString()
    }

    /**
     * The base URL of a service by its name: "svod-be", "comments", "lists", "notify", "ratings",
     * "wtc", "auth", "business" or "playback" (the offline catalog's video lookups).
     */
    fun serviceUrl(service: String): HttpUrl = url(service, "https://$service.$DOMAIN/")

    val authUrl: HttpUrl get() = serviceUrl("auth")

    val businessServiceUrl: HttpUrl get() = serviceUrl("business")

    /** Plans and purchase receipts are kept by the business service. */
    val baseUrl: HttpUrl get() = businessServiceUrl

    val svodUrl: HttpUrl get() = serviceUrl("svod-be")

    val listsUrl: HttpUrl get() = serviceUrl("lists")

    val wtcUrl: HttpUrl get() = serviceUrl("wtc")

    val chatUrl: HttpUrl get() = url("chat", "https://chat.example/")

    val awsUrl: HttpUrl get() = url("aws", "https://s3.amazonaws.com/")

    /** The OAuth client id the app signs in with. */
    val apiKey: String get() = buildInfo.applicationId

    /** A page of the web site, for example "/settings/notifications". */
    fun urlWithPath(path: String): String = url("site", "https://$DOMAIN/").resolve(path).toString()

    fun shareUrl(path: String): String = urlWithPath(path)

    private companion object {
        const val DOMAIN = "streamsite.example"
    }
}
